/*
 * A multi-page form editor for XML-backed EMF models that opens with a single loading page and,
 * once the model is ready, replaces it with the Properties, Model and Entities pages, an optional
 * events page and a source page. init starts a PaletteModelLoader with the editor's own
 * LoadModelPageTask, and addPages only adds the placeholder. LoadModelPageTask.run then removes
 * the placeholder, builds the real pages in a fixed order, marks loading complete and queues UI
 * updates on the display thread. setEditorPageSelection routes a selection to whichever page is
 * active. getNodeElement turns a selected EMF object into a standalone DOM element for adapter
 * requests.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.DoradoFormEditor;
import com.brivavia.ide.common.editor.IDoradoFormEditor;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.DoradoLoadingModelPage;
import com.brivavia.ide.core.editor.contributor.AbstractDoradoMultiPageEditorContributor;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.extension.util.DoradoExtensionEventEditorUtil;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.notifications.NotifierDialog;
import com.brivavia.ide.view.editor.contributor.ViewMultipageActionBarContributor;
import com.brivavia.ide.view.editor.persistence.ViewEditorSaver;
import com.brivavia.ide.view.editor.properties.DoradoPropertySheetPage;
import com.brivavia.ide.view.editor.treeprovider.ReflectiveItemProviderFactory;
import com.brivavia.ide.view.editor.xml.DoradoXmlResource;
import com.brivavia.ide.view.editor.xml.XmlResourceFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.util.EditUIUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.PartPane;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPartReference;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ViewEditor extends DoradoFormEditor implements
		IDoradoFormEditor {
	public int fOldPageIndex = -1;
	public PaletteModelLoader modelSafeLoader;
	/**
	 * One task instance per editor: addPages uses it to show the loading page and the loader
	 * receives it in init, so both work on the same editor and the same placeholder.
	 */
	private final LoadModelPageTask loadModelPageTask = new LoadModelPageTask(
			this);
	public Job loadModelJob;
	public DoradoLoadingModelPage loadingModelPage;
	/**视图编辑器的ID*/
	public static final String VIEW_EDITOR_ID = "com.brivavia.ide.view.editor.ViewEditor";

	/**
	 * A new saver is built for each save and given this editor, so it reads the editor's state at
	 * the moment of saving.
	 */
	public void doSave(IProgressMonitor monitor) {
		ViewEditorSaver saver = new ViewEditorSaver(this);
		saver.doSave(monitor);
	}

	@Override
	public void init(IEditorSite site, IEditorInput editorInput) {
		super.init(site, editorInput);
		modelSafeLoader = new PaletteModelLoader(loadModelJob, this);
		// Loading starts here, before addPages runs; the loader is handed the same task that later
		// swaps the placeholder for the real pages.
		modelSafeLoader.load(this, loadModelPageTask, editingDomain);
		setInputWithNotify(editorInput);
	}

	/**
	 * Adds only the placeholder page; the real pages are added by LoadModelPageTask.run, which
	 * removes this one first.
	 */
	public void addPages() {
		loadModelPageTask.addLoadingModelPage();
	}

	public Map getResourceToDiagnosticMap() {
		return resourceToDiagnosticMap;
	}

	public EContentAdapter getProblemIndicationAdapter() {
		return problemIndicationAdapter;
	}

	public void createEntityPage() {
		try {
			// The page is appended after those created so far; a PartInitException is printed and
			// leaves entitiesPageIndex as it was.
			entitiesEditor = new ViewPropertiesEditor(this);
			entitiesPageIndex = addPage(entitiesEditor, getEditorInput());
			setPageText(entitiesPageIndex, "Entities");
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	protected Resource.Factory getResourceFactory() {
		// A new factory bound to this editor is returned on each call.
		return new XmlResourceFactory(this);
	}

	public IDoradoClientEventEditor getEventsPage() {
		IDoradoClientEventEditor editor = null;
		// Each contributed provider element is checked in turn, and the first one whose type
		// attribute equals the radioEventEditorType preference is instantiated from its class
		// attribute and bound to this editor.
		Collection eventEditorProvider = DoradoExtensionEventEditorUtil.getEventEditorProvider();
		
		try {
			Iterator iterator = eventEditorProvider.iterator();
			while (iterator.hasNext()) {
				IConfigurationElement configurationElement = (IConfigurationElement) iterator.next();
				final String type = configurationElement.getAttribute("type");
				if(Activator.getDefault().getPreferenceStore()
					.getString("radioEventEditorType").equals(type)) {
					editor = (IDoradoClientEventEditor)configurationElement
						.createExecutableExtension("class");
					editor.setEditorPart(this);
					return editor;
				}
			}
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		// Reached when no provider matches or instantiation fails, in which case the result is
		// null.
		return editor;
	}

	public void createModelPage() {
		graphicalEditor = new ModelGraphicalEditor(this);
		try {
			graphPageIndex = addPage(graphicalEditor, getEditorInput());

			setPageText(graphPageIndex, "Model");
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	public ViewPropertiesEditor2 getDoradoPropertiesEditor() {
		// The cast holds once createPropertiesPage has run, because it assigns a
		// ViewPropertiesEditor2.
		return (ViewPropertiesEditor2) propertiesEditor;
	}

	public void createPropertiesPage() {
		try {
			propertiesEditor = new ViewPropertiesEditor2(this);
			propertiesPageIndex = addPage(propertiesEditor, getEditorInput());
			setPageText(propertiesPageIndex, "Properties");
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapterType) {
		Object result;
		if (adapterType.equals(Element.class)) {
			result = getNodeElement(getEditorSelection());
		} else if (adapterType.equals(URI.class)) {
			result = getURI();
		} else if (adapterType == IEditorReference.class) {
			result = VIEW_EDITOR_ID;
		} else {
			result = super.getAdapter(adapterType);
		}
		return result;
	}

	private Object getURI() {
		// Only the path component of the input's URI is returned.
		String path = EditUIUtil.getURI(getEditorInput()).path();
		return path;
	}

	/**
	 * 模型转化为element对象
	 */
	public Node getNodeElement(ISelection selection) {
		// Stays null for a non-structured selection, an empty one, a first element that is not an
		// EObject, or any I/O, parser configuration or parse failure.
		Element element = null;
		if (selection instanceof IStructuredSelection) {
			Object selectedObject = ((IStructuredSelection) selection)
					.getFirstElement();
			if (selectedObject != null && selectedObject instanceof EObject) {

				EObject eObject = (EObject) selectedObject;
				DoradoXmlResource resource = new DoradoXmlResource(this);
				EList list = resource.getContents();
				// A copy is added because putting an EObject into a resource's contents removes it
				// from its current container, which would detach the original from the editor's
				// model.
				list.add(EcoreUtil.copy(eObject));
				Map options = new HashMap();
				options.put(XMLResource.OPTION_ENCODING, "UTF-8");

				// Write the new document to a String
				//
				XMLProcessor processor = new XMLProcessor() {
					protected ExtendedMetaData createExtendedMetaData() {
						return null;
					}
				};
				String xmlStr;
				try {
					// The copy is saved to a UTF-8 string and parsed back with a standard DOM
					// builder; the document element of the result is the copied object.
					xmlStr = processor.saveToString(resource, resource
							.getOptions(options));
					// Parse the new document into Document
					//
					DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
							.newInstance();

					Document document = documentBuilderFactory
							.newDocumentBuilder().parse(
									new ByteArrayInputStream(xmlStr.getBytes("UTF-8")));
					element = document.getDocumentElement();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				}
			}
		}
		return element;
	}

	public ReflectiveItemProviderAdapterFactory getReflectiveItemProviderAdapterFactory() {
		return new ReflectiveItemProviderFactory(this);
	}

	@SuppressWarnings("rawtypes")
	public static void positionDropDownMenu(Action caller, ToolBarManager mgr) {
		// Expand on the drop down action
		Menu menu = caller.getMenuCreator().getMenu(mgr.getControl());
		if (menu == null)
			return;

		IContributionItem item = mgr.find(caller.getId());
		if (item != null && item instanceof ActionContributionItem) {
			Object obj = ((ActionContributionItem) item).getWidget();
			if (obj instanceof ToolItem) {
				ToolItem ti = (ToolItem) obj;
				Rectangle rect = ti.getBounds();
				// The point sits at the tool item's bottom-left corner, for example x=40, y=2,
				// height=22 gives (40, 24) in toolbar coordinates, which toDisplay converts so the
				// menu opens directly below the button.
				Point pt = new Point(rect.x, rect.y + rect.height);

				pt = mgr.getControl().toDisplay(pt);
				menu.setLocation(pt.x, pt.y);
			}

		}
	}

	/**
	 * 返回<code>pageIndex</code>页的编辑器
	 * 
	 * @param pageIndex
	 *            返回<code>pageIndex</code>页的编辑器
	 */
	@Override
	public IEditorPart getEditor(int pageIndex) {
		return super.getEditor(pageIndex);
	}

	public String getContributorId() {
		return "com.brivavia.ide.view.tabbed.properties";
	}

	public IPropertySheetPage getPropertySheetPage() {
		if (propertySheetPage == null) {
			propertySheetPage = new DoradoPropertySheetPage(this);
		} else {
			// A page whose control is still null is kept; only a disposed control forces a new
			// page to be built.
			Control control = propertySheetPage.getControl();
			// 控件已被销毁时重新创建属性页
			if (control != null && control.isDisposed()) {
				propertySheetPage = new DoradoPropertySheetPage(this);
			}
		}
		return propertySheetPage;
	}

	public void setEditorPageSelection(Collection collection) {
		IEditorPart activePageEditor = getActivePageEditor();
		// Nothing happens for an empty collection; the graphical page receives a single EditPart
		// for the first element, while every other page receives the whole collection.
		if (!collection.isEmpty()) {
			Object selected = collection.toArray()[0];
			if (activePageEditor instanceof ModelGraphicalEditor) {
				Map visualPartMap = graphicalEditor.getViewer().getVisualPartMap();
				EditPart part = null;
				Iterator iterator = visualPartMap.entrySet().iterator();
				// 查找模型为所选对象的EditPart，找不到时保留最后一个
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					part = (EditPart) entry.getValue();
					// Matching uses equals on the part's model, so the first selected object has
					// to be a model object the graphical viewer shows.
					if (part.getModel().equals(selected)) {
						break;
					}
				}
				ArrayList list = new ArrayList();
				list.add(part);
				graphicalEditor.getViewer().setSelection(new StructuredSelection(list));
				return;
			}
			// The checks run in this order and the first match returns, so a page matching several
			// types is handled by the earliest branch.
			if (activePageEditor instanceof ViewPropertiesEditor2) {
				propertiesEditor.setSelectionToViewer(collection);
				return;
			}
			if (activePageEditor instanceof IDoradoClientEventEditor) {
				eventsEditor.setSelectionToViewer(collection);
				return;
			}
			if (activePageEditor instanceof ViewPropertiesEditor) {
				((ViewPropertiesEditor) entitiesEditor).setSelectionToViewer(collection);
			}
		}
	}

	public void graphPageChange(Object object) {
		// The resource must hold at least one root object; the argument is then replaced by the
		// first Model element found under that root.
		EObject root = (EObject) getResource().getContents().get(0);
		Collection collection = ModelQuery.queryModelElement(root, "Model");
		if (collection != null && collection.size() > 0) {
			object = collection.iterator().next();
		} else {
			try {
				// When no Model element exists one is created and set on the root; if creation
				// throws, the original argument is stored and shown instead.
				object = DoradoECoreUtils.create((DoradoRulesConfig) getAdapter(DoradoRulesConfig.class), root,
						"Model");
			} catch (Exception e) {
				e.printStackTrace();
			}
			DoradoECoreUtils.eSet(root, "Model", object);
		}
		graphicalEditor.setModel(object);
		// The model is set before the viewer is bound, so the viewer is bound only after it has
		// its content.
		graphicalEditor.setCurrentGraphicalViewer(this);
	}

	public void entityPageChange(Object owner, Object element) {
		// Only Property elements update the Entities page; the property is set before the owner
		// content, then the page refreshes.
		if (element instanceof Property) {
			((ViewPropertiesEditor) entitiesEditor).setProperty((Property) element);
			((ViewPropertiesEditor) entitiesEditor).setContent(owner);
			((ViewPropertiesEditor) entitiesEditor).refresh();
		}
	}

	/**
	 * Builds the editor's pages in two phases: addLoadingModelPage shows a placeholder, and run
	 * swaps it for the real pages and finishes UI setup. It writes the editor's fields directly,
	 * so both phases must run against the same editor.
	 */
	public static class LoadModelPageTask implements Runnable {

		final ViewEditor editor;

		public LoadModelPageTask(ViewEditor editor) {
			this.editor = editor;
		}

		/**添加“正在打开模型”的页面*/
		public synchronized void addLoadingModelPage() {
			editor.loadingModelPage = new DoradoLoadingModelPage(editor,
					"LoadingModel", "LoadingModel");
			try {
				editor.loadingModelPageIndex = editor.addPage(
						editor.loadingModelPage, editor.getEditorInput());
				editor.setPageText(editor.loadingModelPageIndex, "Loading Model...");
			} catch (PartInitException e) {
				// Clearing the field on failure keeps removeLoadModelPage from removing a page
				// that was never added.
				editor.loadingModelPage = null;
			}
		}

		public void run() {
			removeLoadModelPage();
			// Pages are created after the placeholder is removed, so Properties, added first, ends
			// up at index 0, the page activated below.
			editor.createPropertiesPage();
			editor.createModelPage();
			editor.createEntityPage();
			 
			// The events page is skipped when the eventEditorEditType preference is classic.
			if(!Activator.getDefault().getPreferenceStore()
				.getString("eventEditorEditType").equals("classic")){
				editor.createEventsPage();
			}
			editor.createSourcePage();

			// The flag is set before the queued runnables execute, so isLoadCompleted() already
			// reports true when page activation and the outline update run later on the display
			// thread.
			editor.isLoadCompleted = true;
			editor.getSite().getShell().getDisplay()
					.asyncExec(new Runnable() {
						public void run() {
							editor.setActivePageEditor(0);
							editor.updateContentOutline(editor.getActiveEditor());
						}
					});
			editor.getContainer().addControlListener(new ControlAdapter() {
				// The guard stops hideTabs from re-entering this handler when hiding tabs causes
				// another resize synchronously.
				boolean guard = false;

				public void controlResized(ControlEvent event) {
					if (guard)
						return;
					guard = true;
					editor.hideTabs();
					guard = false;
				}
			});

			editor.getSite().getShell().getDisplay()
					.asyncExec(new Runnable() {
						public void run() {
							editor.updateProblemIndication();
						}
					});
			// The container is cast to CTabFolder, so this step relies on the multi-page editor
			// using a tab folder.
			CTabFolder tabFolder = (CTabFolder)editor.getContainer();
			tabFolder.setSimple(true);			
			//较新版本的Eclipse中将选中标签的字体设为蓝色
			if(editor.isLatestEclipseVesion){
				tabFolder.setSelectionForeground(ColorConstants.darkBlue);
			}
			
			//给编辑器打开时每个标签下面添加图标
			CTabItem[] tabItems = ((CTabFolder)editor.getContainer()).getItems();
			String tabText = null;
			Image tabImage = null;
			for(int i=0;i<tabItems.length;i++){
				tabText = tabItems[i].getText();
				// Each tab's icon is looked up by its label text, for example Model or Properties.
				tabImage = DoradoImages.getImage(tabText);
				tabItems[i].setImage(tabImage);
			}
			
			activatePart(editor);
			
			/**
			 * 检查版本
			 */
			Project projectResource = (Project)editor.getAdapter(IProject.class);
			IJavaProject javaProject = JavaCore.create(projectResource);
			final boolean correctVersion = DoradoVersionChecker.checkVersion(javaProject);
			
			if(!correctVersion){
				// Display.getCurrent() is non-null only on a UI thread, so this notice needs run
				// to execute there; it suggests upgrading the core library.
				NotifierDialog.notify(Display.getCurrent().getActiveShell(), "温馨提醒", "您的项目当前所用的dorado-core的版本过低，为了更好的体验建议升级你的dorao-core到最新版本!", DoradoImages.getImage("Waiting"));
			}
		
		}

		private void removeLoadModelPage() {
			// The placeholder is removed only if it was added successfully and its index is not
			// negative.
			if (editor.loadingModelPage != null && editor.loadingModelPageIndex >= 0) {
				editor.removePage(editor.loadingModelPageIndex);
			}
		}

		private void activatePart(final IWorkbenchPart part) {
			Platform.run(new SafeRunnable(WorkbenchMessages.Error) {
				public void run() {
				}
			});
		}

		private PartPane getPane(IWorkbenchPartReference part) {
			if (part == null) {
				return null;
			}
			// The cast to the workbench's internal reference class is what exposes the pane.
			WorkbenchPartReference reference = (WorkbenchPartReference) part;
			return reference.getPane();
		}

		private PartPane getPane(IWorkbenchPart part) {
			if (part == null) {
				return null;
			}
			return getPane(getReference(part));
		}

		public IWorkbenchPartReference getReference(
				final IWorkbenchPart part) {
			// Returns null for a null part or when the site is not a PartSite, since only PartSite
			// exposes the part reference.
			if (part == null) {
				return null;
			}

			IWorkbenchPartSite site = part.getSite();
			if (!(site instanceof PartSite)) {
				return null;
			}
			return ((PartSite) site).getPartReference();
		}

	}
	
	@Override
	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);
	}

	public AbstractDoradoMultiPageEditorContributor getActionBarContributor(){
		// Expects the site's contributor to be a ViewMultipageActionBarContributor; any other
		// contributor causes a ClassCastException.
		return (AbstractDoradoMultiPageEditorContributor)((ViewMultipageActionBarContributor) getEditorSite().getActionBarContributor());
	}
	public boolean isLoadCompleted() {
		return isLoadCompleted;
	}
	public AdapterFactoryContentProvider getAdapterFactoryContentProvider() {
		// Both providers come from the Properties page, so these calls need createPropertiesPage
		// to have run.
		return propertiesEditor.getAdapterFactoryContentProvider();
	}
	public IBaseLabelProvider getLabelProvider() {
		return propertiesEditor.getLabelProvider();
	}
}
