/*
 * Hosts a tree viewer over an EMF model inside a Dorado form editor, together with a palette, an
 * extension toolbar and context menus that are rebuilt from the current selection.
 * createPartControl wires everything and must run before any method that touches propertiesViewer.
 * On the selected row, a paint listener draws each linked feature as underlined text with an icon
 * at the right edge, and records where each was drawn. addHighLink turns those positions into a
 * MouseMove hit test that stores the hovered link's name and value on the TreeItem and sets
 * isAroundDataLink. The MouseUp listener reads that shared state to select the target element in
 * this editor or open its file in another editor.
 */
package com.brivavia.ide.common.editor;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.actions.util.DoradoExtensionActionUtil;
import com.brivavia.ide.common.editor.actions.util.DoradoRobotsActionUtil;
import com.brivavia.ide.common.editor.contributor.DoradoMultiPageEditorActionBarContributor;
import com.brivavia.ide.common.editor.contributor.DoradoPropertiesActionBarContributor;
import com.brivavia.ide.common.editor.decorator.DoradoPropertiesLabelDecorator;
import com.brivavia.ide.common.editor.palette.DoradoPaletteEntry;
import com.brivavia.ide.common.editor.palette.DoradoPaletteManager;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.common.editor.pane.menu.DoradoPaletteContextMenuCreator;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.AbstractDoradoFormEditor;
import com.brivavia.ide.core.editor.AbstractDoradoPropertiesEditor;
import com.brivavia.ide.core.editor.DoradoDomainViewerDropAdapter;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;
import com.brivavia.ide.core.fashion.theme.GradientDrawer;
import com.brivavia.ide.core.font.DoradoEditorFont;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;
import com.brivavia.ide.extension.provider.IDoradoExtensionWizardProvider;
import com.brivavia.ide.internal.jface.DoradoWizardDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.themes.IThemeManager;

public class DoradoPropertiesEditor extends AbstractDoradoPropertiesEditor {
	/**
	 * Input of the tree viewer; setContent stores it, and it reaches the viewer only when
	 * createPartControl or refresh calls getContent.
	 */
	protected Object content;
	protected PropertiesEditorPane propertiesEditorPane;
	/**
	 * Element that the MouseUp handler resolved inside this editor's own resource; when it is
	 * null, the handler falls back to a file lookup.
	 */
	protected EObject linkModelElement; 
	/**
	 * The MouseMove listener writes this and the MouseUp listener reads it, so a click follows a
	 * link only if the last hover ended inside a link's box.
	 */
	public boolean isAroundDataLink; // 鼠标移动到数据链接图标周围
	/**
	 * Only one hover listener is kept at a time: addHighLink unregisters the previous one before
	 * adding a new one, so hit tests use the regions from the latest paint.
	 */
	private Listener highLinkListener;
	
	public DoradoPropertiesEditor(IAdaptable editorPart) {
		super(editorPart);
	}

	/**
	 * Uses the site's page if there is one, and otherwise the page of the embedded pane.
	 */
	public IWorkbenchPage getPage() {
		IWorkbenchPage page = getSite().getPage();
		if(page==null && this.propertiesEditorPane != null) {
			page = propertiesEditorPane.getPage();
		}
		return page;
	}

	/**
	 * The pane's control must exist before its viewer is fetched, and the providers must be set
	 * before setInput so that the first render can use them.
	 */
	public void createPartControl(Composite parent) {
		propertiesEditorPane = this.getPropertiesEditorPane();
		propertiesEditorPane.createControl(parent);
		TreeViewer treeViewer = (TreeViewer) propertiesEditorPane.getViewer();
		propertiesViewer = treeViewer;
		
		propertiesViewer.setContentProvider(getAdapterFactoryContentProvider());
		propertiesViewer.setLabelProvider(getLabelProvider());
		propertiesViewer.setInput(getContent());
		propertiesViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				createDoubleClick(event);
			}
		});
		createContextMenu(propertiesViewer);
		createDndOperation(propertiesViewer);

		// Publishing the viewer as the site's selection provider lets workbench parts that follow
		// selection track rows picked in this tree.
		this.getEditorSite().setSelectionProvider(propertiesViewer);
		
		// Every workbench selection change is then sent to selectionChanged, which does nothing in
		// this class.
		this.getSite().getPage().addSelectionListener(this);
		if(!Platform.getOS().equals("win32")){
			IThemeManager themeManage=this.getSite().getWorkbenchWindow().getWorkbench().getThemeManager(); 				//获取当前主题管理器
			new GradientDrawer(themeManage,propertiesViewer){
				@Override
				protected boolean shouldApplyGradient(Event event) {      
					EObject model = (EObject)event.item.getData();
					if(!DoradoECoreUtils.isProperty(model)){
						if(!DoradoECoreUtils.hasModelMeta(model, DoradoPropertiesEditor.this.getConfig())){
							return false;
						}
						Rule rule=DoradoPropertiesEditor.this.getConfig().getMetaOfModel(model.eClass()).getRule();					
						if(rule.getParents()!=null){
							Rule[] parentRules=rule.getParents();
							for(Rule parentRule:parentRules){
								if(parentRule.getName().equals("Container")){
									return true;
								}
							}
						}
						return false;
					}
					return true;
				}			
			};
		}
		propertiesViewer.expandToLevel(this.getExpandToLevel());
		// The first top-level item is selected only if the tree has items, so an empty model opens
		// with no selection.
		if(propertiesViewer.getTree() != null && propertiesViewer.getTree().getItems().length>0)
			propertiesViewer.setSelection(new StructuredSelection(new Object[]{propertiesViewer.getTree().getItem(0).getData()}));
		
		// Draws link annotations for features returned by getModelFeature, but only on the
		// selected row.
		propertiesViewer.getTree().addListener(SWT.PaintItem,new Listener() {		
			public void handleEvent(Event event) {

				TreeItem item = (TreeItem)event.item;
				Object object = item.getData();
				Image image = null;
				Point point = null;
				 List<EObject> modelFeatures = new ArrayList<EObject>();
				if(object != null && object instanceof EObject){
					modelFeatures = DoradoECoreUtils.getModelFeature((EObject)object);
				}
				// modelFeatures为空则返回
				if(modelFeatures.isEmpty()) return;
				Rectangle rect = propertiesViewer.getTree().getClientArea();		
				// right is the distance from the item's left edge to the client area's right edge.
				// For example, with client x=0, width=400 and event.x=120, right is 280, so
				// clipping is widened to cover 120..400.
				int right = rect.x + rect. width - event.x;		
				if (right > 0) {			
					Region region = new Region();			
					event.gc.getClipping(region);			
					region.add(event.x, event.y, right, event.height);			
					event.gc.setClipping(region);			
					region.dispose();
				}
				IStructuredSelection selection = (IStructuredSelection)propertiesViewer.getSelection();
				// Only the selected row is drawn with links, so the stored hover regions always
				// refer to that row.
				if(object == selection.getFirstElement()) {		
					Composite parent = propertiesViewer.getControl().getParent();
					Rectangle r2 = parent.getBounds();
					int sbWidth = 0;
					if(propertiesViewer.getTree().getVerticalBar() != null){
						sbWidth = propertiesViewer.getTree().getVerticalBar().getSize().x;
					}						
					// Right edge for the links: parent width less border, scrollbar and a 5px
					// margin. For example, 500 - 1 - 17 - 5 = 477.
					int end = r2.width - parent.getBorderWidth() - sbWidth - 5;
			
					Rectangle r3 = item.getBounds();
					int itemHeight = item.getParent().getItemHeight();
					int itemTextWidth = r3.width;
					
					FontMetrics fm = event.gc.getFontMetrics();
					
					String attrValue  = null;
					String attrName =null;
					int startX = 0;
					int startY = 0;
					int imageX = 0;
					int imageY = 0;
					int h = 0;
					//行，列，（startX,endX,attrName,attrValue）
					String[][] region = new String[modelFeatures.size()][4];
			
					// Lays out features from right to left. For example, with end=477 and a first
					// text 60 wide, startX is 417. A next text 40 wide with a 16px icon starts at
					// 417-40-16 = 361.
					for (Object feature:modelFeatures) {
						if(feature instanceof EAttribute) {
							attrValue = (String)((EObject)object).eGet((EAttribute)feature);
							attrName = ((EAttribute)feature).getName();				
						} else if(feature instanceof EObject) {
							attrValue = DoradoECoreUtils.getPropertyRefercenceValue((EObject)feature);
							attrName = DoradoECoreUtils.getFeatureValue((EObject)feature, "name");
							// Both reference names get a "direct" prefix, so the icon key becomes,
							// for example, "DirectDataResolver".
							if(attrName.equals("dataResolver") || attrName.equals("dataProvider")) {
								attrName = new StringBuilder("direct").append(StringUtils.capitalize(attrName)).toString();
							}
						 
						}
						
						point = event.gc.textExtent(attrValue);
						int textWidth = point.x;
						image = DoradoImages.getImage(StringUtils.capitalize(attrName));
						if(startX == 0){
							startX = end-textWidth;
						}else{
							startX = startX-textWidth-image.getBounds().width;
						}
						// Stops once the icon would reach the item's own label. Later features are
						// neither drawn nor clickable.
						if(startX-image.getBounds().width<=r3.x+itemTextWidth+1) break;
						
						region[h][0] = String.valueOf(startX); // 特性开始X轴
						region[h][1] = String.valueOf(startX+textWidth);//特性结束X轴
						region[h][2] = attrName; // 特性名
						region[h][3] = attrValue;//特性值
						
						// Centres the text vertically in the row using the font height.
						startY = r3.y + (itemHeight - fm.getHeight())/2;
						// 画下划线
						event.gc.drawLine(startX, startY+ itemHeight - fm.getDescent(), startX+textWidth,  startY + itemHeight - fm.getDescent());
						event.gc.drawText(attrValue, startX, startY, true);//左式排列
						imageX = startX - image.getBounds().width;
						imageY = r3.y  + (itemHeight- image.getBounds().height)/2;                                                         //调整位置
						event.gc.drawImage(image, imageX, imageY);
						Image decoratorImage = DoradoImages.getImage("linkDec");
						event.gc.drawImage(decoratorImage, imageX + image.getBounds().width - decoratorImage.getBounds().width,
								imageY + image.getBounds().height - decoratorImage.getBounds().height);
						h++;
						// Each call replaces the listener. The last one still sees every filled
						// row because all calls share the same array. Its hit box takes x from the
						// rows and y from r3.y.
						addHighLink(item.getParent(), item, imageX, r3.y, end-5-imageX, region);
					}
					// imageX is the left edge of the leftmost icon drawn, or 0 if none was drawn.
					// The arrow runs from the label's end to 2px before that icon.
					if(imageX>0){
						int indentX = r3.x + itemTextWidth;
						int indentY = r3.y + (itemHeight-1)/2;
						int indentW = imageX - 2;
						final int ARROW = 3;
						event.gc.setLineStyle(SWT.LINE_SOLID); // 线性
						event.gc.drawLine(indentX, indentY, indentW, indentY);
						event.gc.drawLine(indentW - ARROW, indentY - ARROW, indentW, indentY);
						event.gc.drawLine(indentW - ARROW, indentY + ARROW, indentW, indentY);
					}
				}
			}
		});
		propertiesViewer.getTree().addListener(SWT.MouseUp, new Listener( ) {
			public void handleEvent(Event event) {
				// Acts only on an item under the pointer that the hover listener last marked with
				// a name and value.
				final TreeItem item = propertiesViewer.getTree().getItem(new Point(event.x, event.y));
				if(item != null && (isAroundDataLink)){					
					if(item.getData("name") != null && item.getData("value") != null){
						// 跳转到相应的模型元素属性上面
						// 打开此模型文件，先判断此打开的文件是不是与相应的元素为一个文件.如不是打开编辑器，然后选择并定位 如是则直接定位到相应元素上
						Resource resource = (Resource) editorPart.getAdapter(Resource.class);
						// The editor's own model root is taken as the first content of its
						// resource.
						EObject root = (EObject)resource.getContents().get(0);
						// The link id is the text between "[" and "]" in the value, or the whole
						// value if there are no brackets. For example, "Foo [ds1]" gives "ds1".
						linkModelElement = getModelElement(root, StringUtils.capitalize((String)item.getData("name")), 
								StringUtils.substringBetween((String)item.getData("value"), "[", "]") == null ? (String)item.getData("value") : StringUtils.substringBetween((String)item.getData("value"), "[", "]"), "name");
						if(linkModelElement != null){
							if(editorPart instanceof IDoradoEditorSelectionProvider){
								Collection col = new ArrayList<EObject>();
								col.add(linkModelElement);
								((IDoradoEditorSelectionProvider)editorPart).setEditorPageSelection(col);
							}
						}else{
							// If the link is not found in this resource, this branch asks for the
							// URI of a model file that holds it.
							final URI uri = getModelElementURL(editorPart, (String)item.getData("name"), StringUtils.substringBetween((String)item.getData("value"), "[", "]") == null ? (String)item.getData("value") : StringUtils.substringBetween((String)item.getData("value"), "[", "]"), "name");
							if(uri != null){ // 跳转到相应的文件内容上
								File modelFile = new File(uri.getPath());
								// A URI that points to a missing file ends the click with no
								// action.
								if(!modelFile.exists()) return;
								final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
							
							    IWorkspace workspace = ResourcesPlugin.getWorkspace();  
								IPath location = Path.fromOSString(modelFile.getAbsolutePath());  
								// Turns the OS path into a workspace file so that IDE.openEditor
								// can open it.
								final IFile file = workspace.getRoot().getFileForLocation(location);  
							
								// Opening is deferred to run after the current mouse event has
								// finished.
								Display.getDefault().asyncExec(new Runnable() { 
									
									@Override
									public void run() {
										IEditorPart modelEditorPart;
										try {
											modelEditorPart = IDE.openEditor(page, file);
											if(modelEditorPart instanceof IDoradoFormEditor){
												// The linked element is located only if the opened
												// editor reports that it has finished loading;
												// otherwise the editor stays open with no selection
												// change.
												boolean isComplete = ((IDoradoFormEditor)modelEditorPart).isLoadCompleted();
												if(isComplete){
													linkModelElement(modelEditorPart, (String)item.getData("name"), StringUtils.substringBetween((String)item.getData("value"), "[", "]") == null ? (String)item.getData("value") : StringUtils.substringBetween((String)item.getData("value"), "[", "]"), "name");
												}
											
											}
										} catch (PartInitException e) {
											e.printStackTrace();
										} 
									}
								});
								
							}
						}
					}
				}
			}
		});	
	}
	/**
	 * A palette entry that has a new-object wizard opens it on the new element: the element the
	 * finished wizard built is dropped; a cancelled wizard gives no source, so nothing is dropped.
	 */
	@Override
	protected DoradoDomainViewerDropAdapter createDropAdapter(StructuredViewer viewer) {
		return new DoradoDomainViewerDropAdapter(editorPart, getEditingDomain(), viewer) {
			@Override
			protected Collection<?> extractDragSource(Object object, Object target) {
				Collection<?> source = super.extractDragSource(object, target);
				IDoradoExtensionWizardProvider provider = object instanceof DoradoPaletteEntry
						? ((DoradoPaletteEntry) object).getWizardProvider() : null;
				// Without a wizard provider, or when the default extraction gives nothing, the
				// default drop source is used as is.
				if (provider == null || source.isEmpty()) {
					return source;
				}
				provider.setEditorPart(DoradoPropertiesEditor.this.editorPart);
				// The wizard starts in create mode from the first element of the default source.
				provider.setEObject((EObject) source.iterator().next());
				provider.setEdit(false);
				IDoradoDataModelWizard wizard = provider.getDataModelWizard();
				WizardDialog dialog = new DoradoWizardDialog(getSite().getShell(), wizard);
				wizard.initializeWizard(dialog);
				return dialog.open() == Window.OK ? Collections.singletonList(wizard.getNewEObject()) : null;
			}
		};
	}

	/**
	 * Returns null in this class, so the MouseUp handler always takes its file-lookup branch.
	 */
	public EObject getModelElement(EObject root, String linkType, String linkId, String linkIdType){
		
		return null;
	}
	
	/**
	 * Returns null in this class, so that branch opens no file.
	 */
	public  URI getModelElementURL(IAdaptable editorPart, String linkType, String linkId, String linkIdType){
		return null;
	}
	/**
	 * Called on an opened form editor once it has loaded, to position the link target; it does
	 * nothing here.
	 */
	public void linkModelElement(IAdaptable adaptable, String linkType, String linkId, String linkIdType){
		
	}
	
	/**
	 * 添加属性添加数据链接鼠标高亮
	 * @param tree
	 * @param treeItem
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param region 
	 */
	public void addHighLink(final Tree tree, final TreeItem treeItem, final int startX, final int startY, final int endX, final String[][] region) {
		// Removing the old listener first keeps a single hover listener, however many paints have
		// run.
		if(highLinkListener != null) tree.removeListener(SWT.MouseMove, highLinkListener);
		highLinkListener = new Listener() {				
			public void handleEvent(final Event event) {
				switch (event.type) {
				case SWT.MouseMove:
					TreeItem item = tree.getItem(new Point(event.x, event.y));
					if(item != null){
						int eventX = event.x;
						
						for(int n=0;n<region.length;n++){
							String x1 = region[n][0];
							if(x1!=null){
								int startX = Integer.valueOf(region[n][0]);
								int endX = Integer.valueOf(region[n][1]);
								// Hit box: strictly right of startX up to endX, and from just
								// below the row top to 16px down. For example, startX=417,
								// endX=477 and startY=40 accept x 418..477 and y 41..56.
								isAroundDataLink = eventX > startX && event.y > startY && eventX <= endX && event.y <= startY + 16;
								if(isAroundDataLink){
									// A DataType link, or one already prefixed, keeps its name. Every
									// other link name gets the "Direct" prefix before the MouseUp handler reads it.
									if(StringUtils.capitalize(region[n][2]).equals("DataType") || StringUtils.capitalize(region[n][2]).startsWith("Direct")) {
										item.setData("name", StringUtils.capitalize(region[n][2]));
									} else {
										item.setData("name", new StringBuilder("Direct").append(StringUtils.capitalize(region[n][2])).toString());
									}
									item.setData("value", region[n][3]);
									tree.setCursor(event.display.getSystemCursor(SWT.CURSOR_HAND));
									// The first matching region wins, and the flag stays true for
									// the MouseUp handler.
									break;
								}			
							}
						}
										
						// With no match, the last row tested has left the flag false, so the
						// cursor returns to the arrow.
						if(!isAroundDataLink){
							tree.setCursor(event.display.getSystemCursor(SWT.CURSOR_ARROW));
						}
					}else{
						// With the pointer off every item, the cursor resets but isAroundDataLink
						// keeps its last value.
						tree.setCursor(event.display.getSystemCursor(SWT.CURSOR_ARROW));
					}
					break;
				default:
					break;
				}
			}
			
		};
		tree.addListener(SWT.MouseMove, highLinkListener);
	}

	/**
	 * Both save methods do nothing, and isDirty always reports false.
	 */
	public void doSave(IProgressMonitor monitor) {
		
	}

	public void doSaveAs() {
		
	}

	/**
	 * createPartControl sets this provider on the viewer before setInput.
	 */
	public AdapterFactoryContentProvider getAdapterFactoryContentProvider() {
		return null;
	}

	public Object getContent() {
		return content;
	}
	@Override
	protected int getExpandToLevel() {
		
		return super.getExpandToLevel();
	}
    /**
     * 处理字体加粗显示。
     * 设置字体 新的字体
     * @param style
     */
	public Font getFont(int style) {
		// Derives a styled copy of the tree's current font. A new Font is allocated on each call,
		// so under SWT rules the caller owns it and must dispose it.
		FontData[] boldFontData = DoradoEditorFont.getFontData(propertiesViewer.getTree().getFont().getFontData(), style);
		Font boldFont = new Font(Display.getCurrent(), boldFontData);
		return boldFont;
	}
	
	public IBaseLabelProvider getLabelProvider() {
		return null;
	}

	/**
	 * createPartControl calls createControl on this result, so an editor that builds its part
	 * control needs a non-null pane here.
	 */
	public PropertiesEditorPane getPropertiesEditorPane() {
			
		return null;
	}

	public ILabelDecorator getLabelDecorator() {
		
		return new DoradoPropertiesLabelDecorator(this);
	}

	public TreeViewer getPropertiesViewer() {
		
		return propertiesViewer;
	}

	public PaletteRoot getRoot(Object element) {
		try {
			// Palette construction is reflective. Its failures are printed, and null is returned
			// and then set as the palette root.
			DoradoPaletteManager doradoPaletteManager = new DoradoPaletteManager(editorPart, element);
			return doradoPaletteManager.getPaletteRoot();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isDirty() {
		
		return false;
	}

	public boolean isSaveAsAllowed() {
		
		return false;
	}

	public void menuAboutToShow(IMenuManager menumanager) {
		
		// Delegates to the properties contributor nested in the multi-page contributor, and the
		// casts require both of those types.
		IEditorSite iEditorSite = (IEditorSite) editorPart.getAdapter(IEditorSite.class);
		DoradoMultiPageEditorActionBarContributor commonMultiPageEditorActionBarContributor = 
			(DoradoMultiPageEditorActionBarContributor) iEditorSite.getActionBarContributor();
		DoradoPropertiesActionBarContributor editorActionBarContributor = 
			(DoradoPropertiesActionBarContributor) commonMultiPageEditorActionBarContributor.getPropertiesEditorActionBarContributor();
		editorActionBarContributor.menuAboutToShow(menumanager);
	}

	public void paletteAboutToShow(ISelection selection) {
		
		if(selection instanceof IStructuredSelection) {
			Object obj = ((IStructuredSelection)selection).getFirstElement();
			if(obj!=null&&obj instanceof EObject) {
				// Rebuilds the palette for the first selected EObject, clears the filter, and
				// binds a new context menu to the new root.
				PaletteViewer paletteViewer = propertiesEditorPane.getPaletteViewer();
				PaletteRoot pr = getRoot(obj);
				paletteViewer.setPaletteRoot(pr);
				propertiesEditorPane.clearFilterTxt();
				
				DoradoPaletteContextMenuCreator cm = new DoradoPaletteContextMenuCreator(pr, paletteViewer);
				propertiesEditorPane.setPaletteMenuCreator(cm);
			}
		}
	}

	public void refresh() {
		
		// Reloads the current content and expansion, then activates the owning editor part.
		propertiesViewer.setInput(getContent());
		propertiesViewer.expandToLevel(this.getExpandToLevel());
		IWorkbenchPage wbp = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		wbp.activate((IWorkbenchPart)editorPart);
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		
	}

	public void setContent(Object object) {
		content = object;
	}

	public void setCurrentSelectionToEditor(ISelection selection) {
		((AbstractDoradoFormEditor)editorPart).setEditorSelection(selection);
		propertiesViewer.getControl().forceFocus();
	}

	public void setFocus() {
		propertiesViewer.getControl().setFocus();
	}

	public void setSelectionToViewer(Collection<?> collection) {
	
		Collection<?> theSelection = collection;
		// A non-empty collection is selected and revealed, and its first EObject is expanded one
		// level. An empty one causes a synthetic MouseDown on the tree.
		if(theSelection!=null&&!theSelection.isEmpty()) {
			if(propertiesViewer!=null) {
				propertiesViewer.getTree().setFocus();
				propertiesViewer.setSelection(new StructuredSelection(theSelection.toArray()),true);
				Object first = theSelection.toArray()[0];
				if(first instanceof EObject){
					propertiesViewer.expandToLevel(first, 1);
				}
			}
		}else{
			propertiesViewer.getTree().forceFocus();
			propertiesViewer.getTree().notifyListeners(SWT.MouseDown, new Event());
		}
	
	}

	public void setStatusLineManager(ISelection selection) {
		
	}

	public void toolBarAboutToShow(ISelection selection) throws IllegalArgumentException, SecurityException, IllegalAccessException,
	InvocationTargetException, NoSuchMethodException{
		if(selection instanceof IStructuredSelection) {
			Object obj = ((IStructuredSelection)selection).getFirstElement();
			if(obj!=null&&obj instanceof EObject) {
				// Extension and robot actions are computed for this editor from the selection
				// before the pane refreshes for the first element.
				Collection extensionActionCollection = DoradoExtensionActionUtil.getExtensionActions(selection, this);
				propertiesEditorPane.setExtensionActions(extensionActionCollection);
				
				Collection rebotActionCollection = getRebotActions(selection,this);
				propertiesEditorPane.setRebotACollections(rebotActionCollection);
				
				propertiesEditorPane.refresh(obj);
			}
		}
	}
	
	public Collection getRebotActions(ISelection selection,IAdaptable editorPart){
		// The actions are looked up with this editor as the adaptable.
		Collection rebotActionCollection = DoradoRobotsActionUtil.getRebotActions(selection, this);
		return rebotActionCollection;
	}
	
	public void createDoubleClick(DoubleClickEvent event) {
		Object object = ((StructuredSelection)event.getSelection()).getFirstElement();
		if(object instanceof EObject) {
			// A double click toggles expansion of an EObject by one level.
			if(propertiesViewer.getExpandedState(object)) {
				propertiesViewer.collapseToLevel(object,1);
			}else {
				propertiesViewer.expandToLevel(object,1);
			}
		}
		// After that, the Property Sheet view is shown on the contributor's page, deferred until
		// the event has finished.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				EditorActionBarContributor commonMultiPageEditorActionBarContributor = 
					(EditorActionBarContributor) editorPart.getAdapter(IEditorActionBarContributor.class);
				IWorkbenchPage shellpage = commonMultiPageEditorActionBarContributor.getPage();
				try {
					shellpage.showView("org.eclipse.ui.views.PropertySheet");
				} catch (PartInitException e) {
					e.printStackTrace();
				} 
			}
		});
	}
}
