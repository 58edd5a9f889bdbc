/*
 * Drives a multi-page editor whose pages show one model as a diagram, property forms, entity
 * forms, client-event scripts and XML source. pageChange is the hub: it takes the first selected
 * object, unwraps edit parts to their models, and prepares the incoming page. For the events page
 * it picks a ClientEvent; for the source page it parses the XML once and highlights the matching
 * element. It then clears the one-shot selection fields, lets the superclass switch, retargets the
 * outline and pushes the collected selection to the new page. Subclasses supply the events and
 * entity pages, the page-selection push and the outline's label and content providers.
 */
package com.brivavia.ide.common.editor;

import com.aptana.ide.core.ui.CoreUIUtils;
import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.edit.DoradoEditStackFactory;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.common.editor.model.IDoradoHomeFolder;
import com.brivavia.ide.common.editor.pane.PropertiesEditorFormColors;
import com.brivavia.ide.common.editor.properties.IDoradoTabbedPropertySheetPage;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.AbstractDoradoFormEditor;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;
import com.brivavia.ide.core.editor.IDoradoEntitiesSelectionProvider;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.core.editor.xml.DoradoContentHandle;
import com.brivavia.ide.core.editor.xml.DoradoXMLElement;
import com.brivavia.ide.core.editor.xml.DoradoXMLParser;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.platform.DoradoPlatformUtil;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.xml.sax.helpers.LocatorImpl;

public abstract class DoradoFormEditor extends AbstractDoradoFormEditor {
	/**
	 * Key of the project persistent property, under the "com.brivavia.ide.ui" qualifier, that
	 * getDoradoHomeFolder reads first.
	 */
	public static final String DORADO_HOME_LOCATION = "doradoHomeLocation";
	public DoradoPropertiesEditor propertiesEditor;
	public DoradoGraphicalEditor graphicalEditor;
	public DoradoPropertiesEditor entitiesEditor;
	
	public ClientEvent clientEventItem;

	/**
	 * The event and model object last shown on the events page; pageChange reuses
	 * oldClientEventItem when the same object comes back.
	 */
	public ClientEvent oldClientEventItem = null;
	public EObject oldObject = null;
	
	/**
	 * Until this is true, pageChange returns at once and does nothing.
	 */
	public boolean isLoadCompleted;
	
	/**
	 * Created lazily together in pageChange and disposed together in dispose, so a null start
	 * colour means neither exists.
	 */
	private Color selectionStartColor;
	private Color selectionEndColor;

	public IDoradoClientEventEditor eventsEditor;
	
	/**
	 * Each queryFile call builds a new temporary .js input. Any failure is printed and the page is
	 * not added, so eventsPageIndex keeps its prior value.
	 */
	protected void createEventsPage() {
		eventsEditor = getEventsPage();
		IEditorSite createSite = createSite(eventsEditor);
		try {
			eventsEditor.init(createSite, queryFile());
			eventsPageIndex = addPage(eventsEditor, queryFile());
			setPageText(eventsPageIndex, "Events");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract IDoradoClientEventEditor getEventsPage();
	
	protected abstract void createEntityPage();
	public IEditorInput editorInput = null;

	/**
	 * Called at the end of every handled page switch, so a property-sheet selection steers only
	 * the one switch that follows it.
	 */
	public void cleanPropertySheetPageInfo() {
		setEventEditorPagePropertySheetSelection(null);
		setEditorPropertySheetPageSelection(null);
	}
	
	public void clearClientEventInfo(){
		if(clientEventItem != null){
			setClientEventItem(null);
		}
	}
	
	public void clearEnitiyInfo() {
		if(getEditorPropertySheetPageSelection() != null)
			setEditorPropertySheetPageSelection(null);
	}
	
	private void configEventsEditorStack(IDoradoEditorSelectionProvider selectionProvider) {
		DoradoEditStackFactory.createEventEditorStacks(selectionProvider);
	}

	/**
	 * Wraps a file that does not need to exist on disk, which suits the temporary script paths
	 * from queryFile.
	 */
	public IEditorInput createEditorInput(File file){
		return CoreUIUtils.createNonExistingFileEditorInput(file, file.getName());
	}
	
	/**
	 * The event editor stacks are removed before the superclass disposes the pages. The two
	 * colours are disposed as a pair, matching how they are created.
	 */
	@Override
	public void dispose() {
		DoradoEditStackFactory.deleteEventEditorStacks(this);
		super.dispose();
		if(selectionStartColor != null){
			selectionStartColor.dispose();
			selectionEndColor.dispose();
		}
	}
	
	public abstract void entityPageChange(Object pageObj2,Object selObj);
	
	@Override
	public Object getAdapter(Class key) {
		Object result = null;
		if (key.equals(DoradoRulesConfig.class)) {
			result = Dorado7RulesConfig.getInstance((IAdaptable) getAdapter(IProject.class));
		}else if (key.equals(IDoradoHomeFolder.class)) {
			result = getDoradoHomeFolder();
		}
		else if (key.equals(Viewer.class)) {
			result = propertiesEditor.getPropertiesViewer();
		}
		else if (key.equals(IDoradoTabbedPropertySheetPage.class) || key.equals(IPropertySheetPage.class)) {
			result = this.getPropertySheetPage();
		}
		else if (key.equals(IDoradoClientEventEditor.class)) {
			if(getActivePage() == this.getEventsPageIndex()){
				result = getActiveEditor();
			}
		} else {
			result = super.getAdapter(key);
		}

		return result;
	}
	/**
	 * Uses the project's persistent home-location property when it is non-empty and points to an
	 * existing path. Otherwise it falls back to WEB-INF/dorado-home under the web component root.
	 * It returns null when there is no component, no folder or no path on disk, and also after a
	 * printed CoreException.
	 */
	private File getDoradoHomeFolder(){
		try {
			IProject project = getProject();
			String property = project.getPersistentProperty(new QualifiedName(
					"com.brivavia.ide.ui", DORADO_HOME_LOCATION));
			if (property != null && !property.equals("")) {
				File doradoHomeLocation = new File(property);
				if (doradoHomeLocation.exists()) {
					return doradoHomeLocation;
				}
			}

			IVirtualComponent virtualComponent = DoradoWTPProjectUtil
					.getVirtualComponent(project);
			if (virtualComponent == null) {
				return null;
			}
			IVirtualFolder vf = virtualComponent.getRootFolder().getFolder(
					"WEB-INF/dorado-home");
			if (vf == null) {
				return null;
			}
			IFolder ff = (IFolder) vf.getUnderlyingFolder();
			// Turns the workspace folder into an absolute file-system path so that File.exists can
			// check it.
			File path = new File(ff.getLocation().makeAbsolute().toOSString());
			if (path.exists()) {
				return path;
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public ClientEvent getClientEventItem(){
		return clientEventItem;
	}
	
	public IPropertySheetPage getPropertySheetPage(){
		return (IPropertySheetPage)super.getPropertySheetPage();
	}
	
	/**
	 * The first resource in the editing domain's resource set; an empty set makes get(0) throw.
	 */
	public Resource getResource(){
		return editingDomain.getResourceSet().getResources().get(0);
	}

	public abstract void graphPageChange(Object selObj);
	
	@Override
	protected void handleActivate() {
		super.handleActivate();
	}
	
	/**
	 * All work is wrapped in one catch. An exception thrown partway leaves the switch half done,
	 * for example with the stored selections still set.
	 */
	@Override
	protected void pageChange(int newPageIndex) {
		try {
			if(!isLoadCompleted){
				return;
			}
			List list = new ArrayList();
			// The page object is the first element of a structured selection, or the whole
			// TextSelection when the selection is text.
			ISelection selection = getEditorSelection();
			Object pageObj = null;
			if(selection instanceof IStructuredSelection){
				pageObj = ((IStructuredSelection)selection).getFirstElement();
			}
			if(selection instanceof TextSelection){
				pageObj = (TextSelection)selection;
			}
			// The tab gradients apply only on newer Eclipse with a non-dark theme. In SWT the int
			// array gives the percent heights where the colours change, and true draws the
			// gradient vertically.
			if(isLatestEclipseVesion && !DoradoPlatformUtil.isDoradoDarkTheme()){
				if(selectionStartColor == null){
					selectionStartColor = new Color(null, new RGB(214, 232, 255));
					selectionEndColor = new Color(null, new RGB(240, 246, 255));
				}
				((CTabFolder)getContainer()).
				setBackground(
						new Color[]	{ PropertiesEditorFormColors.END_COLOR, PropertiesEditorFormColors.START_COLOR},
						new int[] { 90 }, true);
				((CTabFolder)getContainer()).
				setSelectionBackground(
						new Color[]	{selectionStartColor, selectionEndColor},
						new int[] { 100 }, true);
			}
			
			// The graph page falls back to the resource's root object, so a graph switch always
			// reaches the page-object branch below.
			if(newPageIndex == graphPageIndex){
				if(pageObj == null) 
				 pageObj = getResource().getContents().get(0);
				list.add(pageObj);
				graphPageChange(pageObj);
				setOutlinePageViewer();
			}
			// This is the only path that switches pages when there is no page object; it pushes an
			// empty selection list.
			if (pageObj == null && newPageIndex == propertiesPageIndex) {
				super.pageChange(newPageIndex);
				setEditorPageSelection(list);
			}
			
			if(pageObj != null){
				// Diagram selections arrive as GEF edit parts, and the pages below expect the
				// underlying model object.
				if(pageObj instanceof EditPart){
					pageObj = ((EditPart)pageObj).getModel();
				}
				
				// The entities page needs an object chosen in the property sheet. Without one the
				// editor falls back to page 0 and skips the switch.
				if(newPageIndex == entitiesPageIndex){
					Object selObj = getEditorPropertySheetPageSelection();
					if(selObj == null){
						setActivePage(0);
						return;
					}
					entityPageChange(pageObj,selObj);
					list.add(((IDoradoEntitiesSelectionProvider)entitiesEditor).getPropertyObject());
				}else if(newPageIndex == propertiesPageIndex){
					if(pageObj == null) 
						 pageObj = getResource().getContents().get(0);
					list.add(pageObj);
					clearEnitiyInfo();
				}else if(newPageIndex == eventsPageIndex){
					list.add(pageObj);
					((CTabFolder)getContainer()).getItem(2);
					// Event choice order: the item set explicitly, then the property sheet's
					// event, then the last event if the same object returns, else the first event
					// with a script. An object with no client events sends the editor back to page
					// 0.
					ClientEvent event = getClientEventItem();
					if(event == null && pageObj instanceof EObject){
						event = getEventEditorPagePropertySheetSelection();
						if(event == null){
							// Same object as last time: reuse its last event, otherwise pick the first event that has a script
							if(oldObject == pageObj && oldClientEventItem != null){
								Map<String, ClientEvent> clientEventsMap = DoradoECoreUtils.getClientEventsMap((EObject) pageObj, (DoradoRulesConfig) getAdapter(DoradoRulesConfig.class));
								if(clientEventsMap.size() > 0){
									event = oldClientEventItem;
								}else{
									// no ClientEvent define
									setActivePage(0);
									return;
								}
							}else{
								Map<String, ClientEvent> clientEventsMap = DoradoECoreUtils.getClientEventsMap((EObject) pageObj, (DoradoRulesConfig) getAdapter(DoradoRulesConfig.class));
								if(clientEventsMap == null || clientEventsMap.size() == 0){
									setActivePage(0);
									return;
								}
								event = getFirstDefinedEvent((EObject)pageObj, clientEventsMap);
							}
						}
					}
					// The chosen event is stored both here and in the events editor, and the event
					// editor stacks are rebuilt for it.
					if(event != null){
						oldClientEventItem = event;
						setClientEventItem(event);
						eventsEditor.setClientEventItem(event);
						configEventsEditorStack(this);
					}
					if(pageObj instanceof EObject){
						eventsEditor.setEObject((EObject)pageObj);
					}
					eventsEditor.refresh();
				}else if(newPageIndex == sourcePageIndex){
					// The source is parsed when the source page is shown with nothing cached in
					// rootElement: the first time, and after a save, which drops the cache (the view
					// editor's save parses the saved text itself). The position category must be
					// added before parsing and must match the one the handler uses.
					if(rootElement == null){
						IDocumentProvider dp = sourceEditor.getDocumentProvider();
						IDocument doc = dp.getDocument(getEditorInput());
						doc.addPositionCategory("__tag_positions");
						String content = doc.get();
						parseRootElements(content, doc);
					}
					// Runs on every switch to the source page, even when the parse above did not
					// run, so the highlight follows the current object.
					xmlFragMentAboutToShow(sourceEditor, rootElement,pageObj);
				}
				// Recorded after routing so the next switch to the events page can compare against
				// this object.
				if(pageObj instanceof EObject){
					oldObject = (EObject) pageObj;
				}
				
				cleanPropertySheetPageInfo();
				clearClientEventInfo();
				super.pageChange(newPageIndex);

				// The outline is retargeted after super.pageChange so that getActiveEditor already
				// returns the new page.
				IEditorPart page = getActiveEditor();
				updateContentOutline(page);
				setEditorPageSelection(list);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the first event, in map iteration order, whose reference value on the object is
	 * non-blank. Otherwise it returns the first map value. An empty map would make iterator.next()
	 * throw, and both callers check for that first.
	 */
	private ClientEvent getFirstDefinedEvent(EObject eobject, Map<String, ClientEvent> eventsMap){
		for(String eventName:eventsMap.keySet()){
			ClientEvent event = eventsMap.get(eventName);
			String scriptRef = DoradoECoreUtils.getEventRefercenceValue(eobject, event);
			if(StringUtils.isNotBlank(scriptRef)){
				return event;
			}
		}
		Iterator<ClientEvent> iterator = eventsMap.values().iterator();
		return  iterator.next();
	}
	
	/**
	 * With no parsed root or no matching element, the highlight is cleared. A stale position that
	 * makes setHighlightRange throw IllegalArgumentException also falls back to a reset.
	 */
	private void xmlFragMentAboutToShow(StructuredTextEditor sourceEditor,DoradoXMLElement rootElement,Object obj){
		DoradoXMLElement e = rootElement == null ? null : getSelectionXMLElement(rootElement, obj);
		if(e == null){
			sourceEditor.resetHighlightRange();
		}else{
			int offset = e.getPosition().getOffset();
			int length = e.getPosition().getLength();
			
			try {
				sourceEditor.setHighlightRange(offset, length,true);
			} catch (IllegalArgumentException be) {
				sourceEditor.resetHighlightRange();
			}
		}	
	}
	
	/**
	 * A depth-first search that matches an XML element when its tag and its parent's tag equal the
	 * model object's node name and its container's node name, then compares id, or name when id is
	 * null. Example: an object of node "Button" under "View" with id "b1" matches <Button id="b1">
	 * inside <View>. It also matches <Button> with no id attribute, because both attribute values
	 * stay null. A tag match with a different id returns null without searching that element's
	 * children. A non-EObject never matches, because the class name stays null.
	 */
	private DoradoXMLElement getSelectionXMLElement(DoradoXMLElement element,Object obj){
		String currentClzName = null;
		String currentIDAttrValue = null;
		String currentNameAttrValue = null;
		String currentParentName = null;
		String attrIDValue = null;
		String attrNameValue = null;
		
		String elementName = element.getName();
		DoradoXMLElement parent = element.getParent();
		String elementParentName;
		if(parent == null){
			elementParentName = "";
		}else{
			elementParentName = parent.getName();
		}
		
		if(obj instanceof EObject){
			currentClzName = this.getConfig().getMetaOfModel((EObject) obj).getNodeName();
			EObject parentObj = ((EObject) obj).eContainer();
			if(parentObj != null){
				currentParentName = this.getConfig().getMetaOfModel(parentObj).getNodeName();
			}else{
				currentParentName = "";
			}			
			
			currentIDAttrValue = (String)DoradoECoreUtils.eGet(obj, "id");
			if(currentIDAttrValue == null){
				currentNameAttrValue = (String)DoradoECoreUtils.eGet(obj, "name");
			}
		}
		
		if(elementName.equals(currentClzName) && elementParentName.equals(currentParentName)){
			if(currentIDAttrValue != null){
				attrIDValue = element.getAttributeValue("id");
			}else if(currentNameAttrValue != null){
				attrNameValue = element.getAttributeValue("name");
			}
			if(attrIDValue == null && attrNameValue == null){
				return element;
			}else if(attrIDValue != null && currentIDAttrValue.equals(attrIDValue)){
				return element;
			}else if(attrNameValue != null && currentNameAttrValue.equals(attrNameValue)){
				return element;
			}
		}else{
			List elemnts = element.getElementChildren();
			Iterator iter = elemnts.iterator();
			while(iter.hasNext()){
				DoradoXMLElement child = (DoradoXMLElement)iter.next();
				child = getSelectionXMLElement(child, obj);
				if(child != null){
					return child;
				}
			}
		}
		return null;
	}
	
	/**
	 * The path lies in the workspace plugin state location and is named after a fresh object's
	 * hash code plus ".js". No file is created here.
	 */
	public IEditorInput queryFile(){
		IPath stateLocation = ResourcesPlugin.getPlugin().getStateLocation();
		IPath path = stateLocation.append("/" + new Object().hashCode() + ".js");
		IEditorInput createEditorInput = createEditorInput(new File(path.toOSString()));
		return createEditorInput;
	}
	
	public void setClientEventItem(ClientEvent clientEvent){
		clientEventItem = clientEvent;
	}
	
	/**
	 * Empty hook that pageChange calls after each switch to the graph page; subclasses may
	 * override it.
	 */
	public void setOutlinePageViewer(){
		
	}
	
	/**
	 * The handler records tag positions in doc under "__tag_positions", so the caller must add
	 * that category to doc before calling. If parsing throws, the error is printed and rootElement
	 * keeps its earlier value, which is also what is returned.
	 */
	public DoradoXMLElement parseRootElements(String content,IDocument doc){
		try {
			DoradoXMLParser parser = new DoradoXMLParser();
			DoradoContentHandle handler = new DoradoContentHandle();
			handler.setDocument(doc);
			handler.setPositionCategory("__tag_positions");
			handler.setDocumentLocator(new LocatorImpl());
			parser.setContentHandler(handler);
			parser.doParse(content);
			rootElement = handler.getRootXMLElement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootElement;
	}
	public abstract void setEditorPageSelection(Collection<?> selection);
	/**
	 * Needs propertiesEditor to be set before the first call.
	 */
	public void setStatusLineManager(ISelection selection) {
		propertiesEditor.setStatusLineManager(selection);
	}
	
	public DoradoRulesConfig getConfig(){
		return (DoradoRulesConfig) getAdapter(DoradoRulesConfig.class);
	}
	
	/**
	 * The outline container is created once, on first request, and is bound to whatever page is
	 * active at that moment.
	 */
	public DoradoFormEditorPageContentOutline getContentOutlinePage() {
		IEditorPart currentEditorPart = getActivePageEditor();
		if (contentOutlinePage == null) {
			contentOutlinePage = new DoradoFormEditorPageContentOutline(DoradoFormEditor.this);
			updateContentOutline(currentEditorPart);
		}
		return (DoradoFormEditorPageContentOutline) contentOutlinePage;
	}
	
	/**
	 * Does nothing until getContentOutlinePage has created the container. The source and graphical
	 * pages supply their own outlines, properties and events pages get a new tree outline, and any
	 * other page passes null.
	 */
	public void updateContentOutline(IEditorPart page){
		if(contentOutlinePage == null) return;
		IContentOutlinePage outlinePage = null;
		if (page instanceof StructuredTextEditor) {
			outlinePage = (IContentOutlinePage) ((StructuredTextEditor) page).getAdapter(IContentOutlinePage.class);
		}else if(page instanceof DoradoPropertiesEditor || page instanceof IDoradoClientEventEditor){			
			 // A new instance is built on each switch to a properties or events page. It shows the
			 // whole resource as a tree from the subclass providers.
			 class DoradoContentOutlinePage extends ContentOutlinePage implements IAdaptable{		
				
				private IActionBars bar;		
				
				public void createControl(Composite parent) {
					super.createControl(parent);
					// contentOutlineViewer is an editor field, so it always refers to the most
					// recently created outline tree.
					contentOutlineViewer = getTreeViewer();
					contentOutlineViewer.addSelectionChangedListener(this);

					// Set up the tree viewer.
					//
					contentOutlineViewer.setContentProvider(getAdapterFactoryContentProvider());
					contentOutlineViewer.setLabelProvider(getLabelProvider());
					// getAdapter here delegates to the editor, so the input is whatever Resource
					// the editor's adapter chain returns.
					contentOutlineViewer.setInput(getAdapter(Resource.class));
					contentOutlineViewer.expandToLevel(3);
					editingDomain.getResourceSet().getResources().isEmpty();
					
					bar = getSite().getActionBars();
					// When the bar has a menu manager, the tool bar is emptied first, so that
					// repeated creation does not stack copy buttons from earlier outline pages.
					if(bar.getMenuManager() != null){
						bar.getToolBarManager().removeAll();						
					}
					bar.getToolBarManager().add(new OutlineCopyAction());
					bar.updateActionBars();
				}
					
					/**
					 * Copies the id or name attribute value of the first selected tree element to
					 * the system clipboard as text; it is bound to Ctrl+C.
					 */
					class OutlineCopyAction extends Action {		
						public OutlineCopyAction() {
							super();
							setId("com.brivavia.ide.outline.copyAction");
							ImageDescriptor descriptor = DoradoImages.getImageDescriptor("Copy");
							setImageDescriptor(descriptor);
							setAccelerator(SWT.CTRL | 'C');
							setEnabled(true);
						}
					
						public void run(){
							TreeViewer treeViewer = getTreeViewer();
							ISelection selection = treeViewer.getSelection();
							Object obj = "";
							if(selection instanceof IStructuredSelection){
								obj = ((IStructuredSelection)selection).getFirstElement();
								obj = DoradoECoreUtils.getIDorNameAttributeValue((EObject) obj,(DoradoRulesConfig) getAdapter(DoradoRulesConfig.class));
								// The clipboard holds native resources, so it is disposed in
								// finally even if setContents throws.
								Clipboard cb = new Clipboard(null);
								try {
									cb.setContents(new Object[]{obj},new Transfer[]{TextTransfer.getInstance()});
								} finally {
									cb.dispose();
								}
							}
						}
					}			
				
					public void makeContributions(IMenuManager menuManager,IToolBarManager toolBarManager, IStatusLineManager statusLineManager) {
						super.makeContributions(menuManager, toolBarManager, statusLineManager);
						// Stores the status line manager on the editor so other editor code can
						// reach it.
						contentOutlineStatusLineManager = statusLineManager;
						
					}					
					
					public void setActionBars(IActionBars actionBars) {
						super.setActionBars(actionBars);
					}
					
					/**
					 * Sends every adapter lookup to the enclosing editor, so the rules config and
					 * resource come from the editor's project.
					 */
					public Object getAdapter(Class key){
						return DoradoFormEditor.this.getAdapter(key);
					}
				
				}          outlinePage = new  DoradoContentOutlinePage();
			
			outlinePage.addSelectionChangedListener(new ISelectionChangedListener(){
				public void selectionChanged(SelectionChangedEvent event) {
				}
			});
		}else if(page instanceof DoradoGraphicalEditor){
			DoradoGraphicalEditor e = ((DoradoGraphicalEditor)page);
			outlinePage = (IContentOutlinePage) e.getAdapter(IContentOutlinePage.class);
		}
		((DoradoFormEditorPageContentOutline)contentOutlinePage).setPageActive(outlinePage);		
	}

	public abstract IBaseLabelProvider getLabelProvider();
	public abstract AdapterFactoryContentProvider getAdapterFactoryContentProvider();
	
	
}
