/*
 * Multi-page form editor that loads a model XML file in a background job and only then builds its
 * real pages. init schedules the job, and addPages shows only a placeholder loading page. When the
 * project has a .rules file, the job first repairs the file on disk: it adds each complex data
 * type's name to the child list in its parents' meta attribute, then saves and refreshes if
 * anything changed. It then loads the file into the editing domain and posts LoadModelPageTask to
 * the UI thread. That task swaps the placeholder for the Model, Properties, Entities, Events and
 * Source pages; selection sync and adapter lookups then route through whichever page editor is
 * active.
 */
package com.brivavia.ide.model.editor;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.DoradoFormEditor;
import com.brivavia.ide.common.editor.IDoradoFormEditor;
import com.brivavia.ide.common.editor.contributor.DoradoMultiPageEditorActionBarContributor;
import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.DoradoLoadingModelPage;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.extension.util.DoradoExtensionEventEditorUtil;
import com.brivavia.ide.model.editor.contributor.ModelMultipageActionBarContributor;
import com.brivavia.ide.model.editor.properties.ModelPropertySheetPage;
import com.brivavia.ide.model.editor.provider.ModelReflectiveItemProviderAdapterFactory;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.model.editor.xml.ModelResourceFactoryImpl;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.util.EditUIUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.PartPane;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.WorkbenchPartReference;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Load state lives in fields of the outer editor, so the non-static inner classes ModelLoader and
 * LoadModelPageTask share it: the job, the loading page and its index.
 */
public class ModelEditor extends DoradoFormEditor implements IDoradoFormEditor {

	/** Model loader runnable task **/
	private final LoadModelPageTask loadModelPageTask = new LoadModelPageTask();
	/** loading Job **/
	public Job loadModelJob;
	/** Loading model page **/
	public DoradoLoadingModelPage loadingModelPage;
	public ModelLoader modelLoader;

	/**
	 * Must be called on the UI thread, because ModelLoader.load throws IllegalStateException
	 * otherwise; the job it schedules reads the editor input and project from this editor.
	 */
	public void init(IEditorSite site, IEditorInput editorInput) {
		super.init(site, editorInput);
		modelLoader = new ModelLoader();
		modelLoader.load(this, loadModelPageTask, this.editingDomain);
	}

	/**
	 * Only the placeholder is added here; the real pages are added by LoadModelPageTask.run once
	 * the job has loaded the model.
	 */
	public void addPages() {
		loadModelPageTask.addLoadingModelPage();
	}

	public class ModelLoader {

		/**
		 * In init, adapter is this editor; it supplies the File that the repair pass loads and is
		 * handed to ModelQuery and the resource factory, while editingDomain receives the resource
		 * in loadModel.
		 */
		public void load(final IAdaptable adapter,
						final LoadModelPageTask loadModelPageTask,
						final AdapterFactoryEditingDomain editingDomain) {
			assertOnDisplayThread();
			// The job returns OK status in every case; a CoreException is only printed, and a
			// cancelled monitor just skips posting the page task, which leaves the loading page in
			// place.
			loadModelJob = new Job("Loading dorado metamodel...") {

				// Set when repairModel rewrites any parent's meta attribute; decides whether the
				// file is saved and its folder refreshed.
				private boolean needsSave;

				@Override
				protected IStatus run(final IProgressMonitor monitor) {
					// The project is refreshed from disk before the .rules check, so the workspace
					// tree that file.exists() consults matches the file system.
					Project pro = (Project) ModelEditor.this.getAdapter(IProject.class);
					try {
						pro.refreshLocal(IResource.DEPTH_INFINITE, null);
						IFile file = pro.getFile(".rules");
						if (file.exists()) {
							// repairModel runs before loadModel so the editing domain reads the
							// file after any rewritten child lists have been saved.
							repairModel(monitor);
							loadModel();
							if (!monitor.isCanceled()) {
								// dispatch into UI to load the model page
								PlatformUI.getWorkbench().getDisplay()
										.asyncExec(loadModelPageTask);
							}
						} else {
							// Without a .rules file nothing is repaired or loaded; syncExec shows
							// a warning with no parent shell and blocks the job until it is
							// closed, and the editor keeps only the loading page.
							Display.getDefault().syncExec(new Runnable() {
								public void run() {
									MessageDialog
											.openWarning(
													null,
													"警告",
													"请更新Dorado配置规则\n\n操作提示：在当前Dorado项目上，单击右键，在弹出菜单中选择[更新Dorado配置规则]");
								}
							});
						}
					} catch (CoreException e) {
						e.printStackTrace();
					}
					return Status.OK_STATUS;
				}

				// Works in its own ResourceSet rather than the editing domain, so its changes go
				// straight back to the file on disk and are never seen as edits in the editor.
				private void repairModel(IProgressMonitor monitor) {

					// 复杂类型数据
					Map<String, EObject> complexDataTypeMap = null;
					// 简单类型数据
					Map<String, EObject> simpleDataTypeMap = null;
					// 三个资源集合对象
					ResourceSetImpl resourceSet = null;
					Resource resource = null;
					Map<Object, Object> loadOptions = null;
					// 生成一个自定义的resouceSet工厂资源对象
					resourceSet = new ResourceSetImpl();
					// Registering the factory under "xml" makes createResource use
					// ModelResourceFactoryImpl for a file with that extension.
					resourceSet.getResourceFactoryRegistry()
							.getExtensionToFactoryMap().put("xml",
									new ModelResourceFactoryImpl(adapter));
					resource = resourceSet
							.createResource(URI.createFileURI(((File) adapter
									.getAdapter(File.class)).getAbsolutePath()));
					// The same options map is reused for the save further down.
					loadOptions = new HashMap<Object, Object>();
					try {
						resource.load(loadOptions);
						Collection datatypeElements = ModelQuery
								.queryModelElementFromFile(adapter, resource,
										"DataType");
						// baseTypeSets holds the base type names that decide whether a DataType
						// counts as simple or complex.
						Collection baseTypeSets = ModelQuery
								.queryBaseDataTypeName(adapter);
						complexDataTypeMap = new HashMap<String, EObject>();
						simpleDataTypeMap = new HashMap<String, EObject>();
						// Both maps are keyed by name, so a later DataType with the same name
						// replaces an earlier one in the same map.
						String name = "";
						// 区分复杂类型和简单数据类型
						for (Iterator iter = datatypeElements.iterator(); iter
								.hasNext();) {
							EObject eobject = (EObject) iter.next();
							name = (String) DoradoECoreUtils
									.eGet(eobject, "name");
							String parent = (String) DoradoECoreUtils.eGet(
									eobject, "parent");
							// StringUtils.split gives null for a null parent and an empty array
							// for an empty one; both fall to the single-parent branch.
							String[] parents = StringUtils.split(parent, ",");
							// With several parents the type is complex as soon as one parent is
							// not a base type, and simple only if all of them are. For example,
							// with only String a base type, "String,Order" is complex and
							// "String,Integer" needs Integer in the set to be simple.
							if (parents != null && parents.length > 1) {
								for (int i = 0; i < parents.length; i++) {
									if (baseTypeSets.contains(parents[i])) {
										continue;
									} else {
										complexDataTypeMap.put(name, eobject);
										break;
									}
								}
								if (complexDataTypeMap.get(name) == null) {
									simpleDataTypeMap.put(name, eobject);
								}
							} else {
								// Single parent: simple only when the parent name is itself a base
								// type, such as "String"; any other parent makes the type complex.
								if (baseTypeSets.contains(parent)) {
									simpleDataTypeMap.put(name, eobject);
								} else {
									complexDataTypeMap.put(name, eobject);
								}
							}

						}
						// 维护关联属性
						for (Iterator iter = complexDataTypeMap.entrySet()
								.iterator(); iter.hasNext();) {
							Map.Entry entry = (Map.Entry) iter.next();
							EObject dataType = (EObject) entry.getValue();
							String parent = (String) DoradoECoreUtils.eGet(
									dataType, "parent");
							name = (String) DoradoECoreUtils.eGet(dataType,
									"name");
							String[] parents = StringUtils.split(parent, ",");
							// 多继承
							if (parents != null && parents.length > 1) {
								for (int j = 0; j < parents.length; j++) {
									// A parent is looked up among simple types first, then complex
									// ones; a parent found in neither map is skipped.
									EObject baseDataType = simpleDataTypeMap
											.get(parents[j]);
									if (baseDataType == null) {
										baseDataType = complexDataTypeMap
												.get(parents[j]);
									}
									if (baseDataType != null) {
										FigureMeta metaInfo = DoradoFigureMetaInfoUtil
												.getFigureMetaInfo(baseDataType);
										String child = metaInfo.getChild();
										String[] children = StringUtils.split(
												child, ",");
										StringBuffer stbf = new StringBuffer();
										// Merge example for a type named Order: a null or empty
										// child becomes "Order", and "Customer" becomes
										// "Customer,Order". "Order" or "Customer,Order" leaves the
										// buffer empty, because the name is already there.
										if (child == null || "".equals(child)) {
											stbf.append(name);
										} else {
											if (children.length > 1) {
												if (!ArrayUtils.contains(
														children, name)) {
													stbf.append(child)
															.append(",")
															.append(name);
												}
											} else {
												if (!child.equals(name)) {
													stbf.append(child)
															.append(",")
															.append(name);
												}
											}
										}
										// An empty buffer means the name is already listed, so
										// needsSave is set only when a meta attribute is actually
										// rewritten.
										if (!"".equals(stbf.toString())) {
											// The updated FigureMeta is turned back into its
											// string form and stored in the parent's meta
											// attribute.
											metaInfo.setChild(stbf.toString());
											DoradoECoreUtils
													.eSet(
															baseDataType,
															"meta",
															DoradoFigureMetaInfoUtil
																	.getFigureMetaInfo(metaInfo));
											needsSave = true;
										}
									}
								}
								// 单继承
							} else {
								// Same merge as the multi-parent branch, done once for the whole
								// parent string.
								EObject baseDataType = simpleDataTypeMap
										.get(parent);
								if (baseDataType == null) {
									baseDataType = complexDataTypeMap
											.get(parent);
								}
								if (baseDataType != null) {
									FigureMeta metaInfo = DoradoFigureMetaInfoUtil
											.getFigureMetaInfo(baseDataType);
									String child = metaInfo.getChild();
									String[] children = StringUtils.split(
											child, ",");
									StringBuffer stbf = new StringBuffer();
									if (child == null || "".equals(child)) {
										stbf.append(name);
									} else {
										if (children.length > 1) {
											if (!ArrayUtils.contains(children,
													name)) {
												stbf.append(child).append(",")
														.append(name);
											}
										} else {
											if (!child.equals(name)) {
												stbf.append(child).append(",")
														.append(name);
											}
										}
									}
									if (!"".equals(stbf.toString())) {
										needsSave = true;
										metaInfo.setChild(stbf.toString());
										DoradoECoreUtils
												.eSet(
														baseDataType,
														"meta",
														DoradoFigureMetaInfoUtil
																.getFigureMetaInfo(metaInfo));
									}

								}
							}
						}

						// 自动修改服务器端对应的xml模型文件
						if (needsSave) {
							// Saving uses the resource's file URI, so the write bypasses the
							// workspace. The unused resource is then unloaded, and the folder
							// holding the editor's file is refreshed so the workspace is back in
							// sync before loadModel reads it.
							resource.save(loadOptions);
							if (resource.isLoaded()) {
								resource.unload();
							}
							IFile file = ((IFileEditorInput)ModelEditor.this.getEditorInput()).getFile();
							IContainer folder = file.getParent();		
							//刷新服务器端
							folder.refreshLocal(IResource.DEPTH_INFINITE, monitor);
						}
					} catch (IOException e1) {
						// An IO or Core error is printed and abandons the repair; run still calls
						// loadModel afterwards.
						e1.printStackTrace();
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}

				// Demand-loads the editor input into the editing domain; on failure, the resource
				// left behind is fetched without loading, so its problems can still be analysed.
				public void loadModel() {
					URI resourceURI = EditUIUtil
							.getURI(ModelEditor.this.getEditorInput());
					Exception exception = null;
					Resource resource = null;
					// The editor's factory must be registered for "xml" before getResource, or the
					// resource set would not use it for this file.
					editingDomain
							.getResourceSet()
							.getResourceFactoryRegistry()
							.getExtensionToFactoryMap().put("xml",
									getResourceFactory());
					try {
						resource = editingDomain.getResourceSet().getResource(
								resourceURI, true);
					} catch (Exception e) {
						exception = e;
						// The failed demand load leaves the resource in the set, so asking again
						// with loadOnDemand false returns it instead of throwing.
						resource = editingDomain.getResourceSet().getResource(
								resourceURI, false);
					}
					Diagnostic diagnostic = analyzeResourceProblems(resource,
							exception);
					// Only a diagnostic that is not OK is recorded in resourceToDiagnosticMap.
					if (diagnostic.getSeverity() != Diagnostic.OK) {
						resourceToDiagnosticMap.put(resource,
								analyzeResourceProblems(resource, exception));
					}
					editingDomain.getResourceSet().eAdapters().add(
							problemIndicationAdapter);
				}

			};
			// schedule returns at once, so init does not wait for the model to load.
			loadModelJob.schedule();
		}

		/**
		 * Throws IllegalStateException off the workbench display thread; load checks this before
		 * creating and scheduling the job.
		 */
		private void assertOnDisplayThread() {
			if (Thread.currentThread() != PlatformUI.getWorkbench()
					.getDisplay().getThread())
				throw new IllegalStateException("ModelRepair must be called on the UI thread");
		}
	};

	public class LoadModelPageTask implements Runnable {

		/**
		 * If adding the page fails, loadingModelPage is reset to null, so removeLoadModelPage
		 * later skips the removal.
		 */
		public synchronized void addLoadingModelPage() {
			loadingModelPage = new DoradoLoadingModelPage(ModelEditor.this,
					"LoadingModel", "LoadingModel");
			try {
				loadingModelPageIndex = addPage(loadingModelPage,
						getEditorInput());
				setPageText(loadingModelPageIndex, "Loading Model...");
			} catch (PartInitException e) {
				loadingModelPage = null;
			}

		}

		/**
		 * Runs on the UI thread via asyncExec. The loading page is removed first, so the Model
		 * page, created next, is the one setActivePageEditor(0) later selects.
		 */
		public void run() {
			// Remove Loading page
			removeLoadModelPage();
			// 创建图形化界面
			createModelPage();
			// 创建属性编辑界面
			createPropertiesPage();
			createEntityPage();
			// 创建事件编辑界面
			createEventsPage();
			createSourcePage();
			// Set once all pages have been added, before the posted activation and problem update
			// have run.
			ModelEditor.this.isLoadCompleted = true;
			getSite().getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					setActivePageEditor(0);
				}
			});
			// guard makes the listener ignore a resize that fires while hideTabs is still running,
			// so hideTabs cannot re-enter itself.
			getContainer().addControlListener(new ControlAdapter() {
				boolean guard = false;

				public void controlResized(ControlEvent e) {
					if (guard)
						return;
					guard = true;
					hideTabs();
					guard = false;
				}
			});
			getSite().getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					updateProblemIndication();
				}
			});
			//自定义Tab显示图标和样式
			((CTabFolder)getContainer()).setSimple(true);
			((CTabFolder)getContainer()).setSelectionForeground(ColorConstants.darkBlue);
			// Each tab image is looked up by its tab text, so the labels given through setPageText
			// also serve as image keys.
			CTabItem[] cTabItem = ((CTabFolder)getContainer()).getItems();
			for(int i = 0 ; i < cTabItem.length;i++){
				cTabItem[i].setImage(DoradoImages.getImage(cTabItem[i].getText()));
			}
			activatePart(ModelEditor.this);
		}
		
		private void activatePart(IWorkbenchPart part) {
		}
		private PartPane getPane(IWorkbenchPartReference part) {
			if (part == null)
				return null;

			return ((WorkbenchPartReference) part).getPane();
		}
		
		/**
		 * Resolves a part to its pane through getReference; the result is null whenever the part
		 * or its reference is null.
		 */
		private PartPane getPane(IWorkbenchPart part) {
			if (part == null)
				return null;

			return getPane(getReference(part));
		}
		/**
		 * Returns null for a null part or a site that is not the internal PartSite; otherwise it
		 * returns that site's part reference.
		 */
		public IWorkbenchPartReference getReference(IWorkbenchPart part) {
			if (part == null)
				return null;

			IWorkbenchPartSite site = part.getSite();
			if (!(site instanceof PartSite))
				return null;

			PartSite partSite = (PartSite) site;
			return partSite.getPartReference();
		}

		private void removeLoadModelPage() {
			// Removes the placeholder only if it was added; the later pages take indexes after it
			// is gone.
			if (loadingModelPage != null && loadingModelPageIndex >= 0) {
				ModelEditor.this.removePage(loadingModelPageIndex);
			}
		}

	}

	/**
	 * On PartInitException the error is printed and no Entities page is added, though
	 * entitiesEditor is still assigned.
	 */
	public void createEntityPage() {
		try {
			entitiesEditor = new ModelEntityPropertiesEditor(this);
			entitiesPageIndex = addPage(entitiesEditor, getEditorInput());
			setPageText(entitiesPageIndex, "Entities");
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	public void createModelPage() {
		// graphicalEditor is assigned outside the try, so it is set even when adding the page
		// fails.
		graphicalEditor = new ModelGraphicalEditor(this);
		try {
			graphPageIndex = addPage(graphicalEditor, getEditorInput());
			setPageText(graphPageIndex, "Model");
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * propertiesEditor assigned here backs getAdapterFactoryContentProvider and getLabelProvider
	 * below.
	 */
	public void createPropertiesPage() {
		try {
			propertiesEditor = new ModelPropertiesEditor(this);
			propertiesPageIndex = addPage(propertiesEditor, getEditorInput());
			setPageText(propertiesPageIndex, "Properties");
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used by loadModel for the editing domain's xml resources; like the repair pass factory, it
	 * is built with this editor as its adapter.
	 */
	protected Resource.Factory getResourceFactory() {
		return new ModelResourceFactoryImpl(this);
	}

	@Override
	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);

	}

	/**
	 * IPropertySheetPage gets the cached page, DoradoRulesConfig gets the rules for this editor's
	 * project, and Element gets a DOM copy of the current selection; all other keys go to the
	 * superclass.
	 */
	@Override
	public Object getAdapter(Class key) {
		if (key.equals(IPropertySheetPage.class))
			return getPropertySheetPage();
		else if (key.equals(DoradoRulesConfig.class))
			return Dorado7RulesConfig.getInstance((IAdaptable) getAdapter(IProject.class));
		else if (key.equals(Element.class))			
			return getNodeElement(this.getEditorSelection());
		return super.getAdapter(key);
	}
	
	/**
	 * Turns the first selected EObject into a DOM element by serialising a copy to XML and parsing
	 * it again.
	 */
	public Node getNodeElement(ISelection selection) {
		Node rootNode = null;
		if (selection instanceof IStructuredSelection) {
			Object element = ((IStructuredSelection) selection)
					.getFirstElement();
			if (element != null && element instanceof EObject) {
				ModelXMLResourceImpl xmlResource = new ModelXMLResourceImpl(this);
				// A copy is added, because putting the original into another resource's contents
				// would detach it from the editor's model.
				xmlResource.getContents().add(EcoreUtil.copy((EObject) element));

				String contents = null;
				final Map<Object, Object> options = new HashMap<Object, Object>();
				options.put(org.eclipse.emf.ecore.xmi.XMIResource.OPTION_ENCODING,
						"UTF-8");
				try {
					contents = new XMLProcessor() {
						protected ExtendedMetaData createExtendedMetaData() {
							return null;
						}
					}.saveToString(xmlResource, xmlResource.getOptions(options));
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db;
					InputStream is = null;

					db = dbf.newDocumentBuilder();
					is = new ByteArrayInputStream(contents.getBytes("UTF-8"));
					org.w3c.dom.Document doc = db.parse(is);
					rootNode = doc.getDocumentElement();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				}
			}
		}
		// null for a non-structured or empty selection, a first element that is not an EObject, or
		// any serialise or parse failure.
		return rootNode;
	}

	@SuppressWarnings("unchecked")
	public ReflectiveItemProviderAdapterFactory getReflectiveItemProviderAdapterFactory() {
		return new ModelReflectiveItemProviderAdapterFactory(this);
	}

	public String getContributorId() {
		return "com.brivavia.ide.model.tabbed.properties";
	}

	/**
	 * This accesses a cached version of the property sheet.
	 */
	public IPropertySheetPage getPropertySheetPage() {
		// A page whose control has been disposed cannot be reused, so a new one replaces it; a
		// page whose control is still null is kept.
		if (propertySheetPage == null) {
			propertySheetPage = new ModelPropertySheetPage(this);
		} else {
			Control control = propertySheetPage.getControl();
			if (control != null && control.isDisposed()) {
				propertySheetPage = new ModelPropertySheetPage(this);
			}
		}
		return propertySheetPage;
	}

	public IDoradoClientEventEditor getEventsPage() {
		IDoradoClientEventEditor eventEditor = null;
		// Creates the client event editor chosen in the preferences from the registered event
		// editor extensions.
		Collection eventExtentions = DoradoExtensionEventEditorUtil.getEventEditorProvider();
		IConfigurationElement element;
		try {
			for(Iterator iter = eventExtentions.iterator();iter.hasNext();){
				element = (IConfigurationElement)iter.next();
				String type = element.getAttribute("type");			
				// The first extension whose type attribute equals the radioEventEditorType
				// preference is instantiated from its class attribute and bound to this editor.
				if(Activator.getDefault().getPreferenceStore().getString("radioEventEditorType").equals(type)){
					eventEditor = (IDoradoClientEventEditor) element.createExecutableExtension("class");
					eventEditor.setEditorPart(this);
					break;
				}else{
					continue;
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
		// null when no extension matches or instantiation throws one of the caught exceptions.
		return eventEditor;
	}

	public void setEditorPageSelection(Collection<?> selected) {
		IEditorPart activePageEditor = getActivePageEditor();
		// An empty collection changes nothing. On the graphical page, only the first object is
		// used: the edit part whose model equals it is selected, and nothing happens if none
		// matches. The other pages receive the whole collection.
		if (!selected.isEmpty()) {
			Object firstObject = selected.toArray()[0];
			if (activePageEditor instanceof ModelGraphicalEditor) {
				Map viewerPartMap = graphicalEditor.getViewer()
						.getVisualPartMap();
				EditPart editpart = null;
				for (Iterator iter = viewerPartMap.entrySet().iterator(); iter
						.hasNext();) {
					Map.Entry entry = (Map.Entry) iter.next();
					EditPart part = (EditPart) entry.getValue();
					if (part.getModel().equals(firstObject)) {
						editpart = part;
						break;
					}
				}
				if (editpart != null) {
					ArrayList selection = new ArrayList();
					selection.add(editpart);
					graphicalEditor.getViewer().setSelection(
							new StructuredSelection(selection));
				}
			} else if (activePageEditor instanceof ModelPropertiesEditor) {
				propertiesEditor.setSelectionToViewer(selected);
			} else if (activePageEditor instanceof IDoradoClientEventEditor) {
				eventsEditor.setSelectionToViewer(selected);
			} else if (activePageEditor instanceof ModelEntityPropertiesEditor) {
				((ModelEntityPropertiesEditor) entitiesEditor).setSelectionToViewer(selected);
			}
		}
	}
	/**
	 * The argument is ignored; the graphical editor is pointed at the first root of the resource
	 * returned by getAdapter(Resource.class), so that resource must have at least one root.
	 */
	public void graphPageChange(Object object) {
		Resource resouce = (Resource)this.getAdapter(Resource.class);
		graphicalEditor.setModel((EObject)resouce.getContents().get(0));
		graphicalEditor.setCurrentGraphicalViewer(this);
	}
	@Override
	public DoradoMultiPageEditorActionBarContributor getActionBarContributor() {
		// The site's contributor must be a ModelMultipageActionBarContributor, or the cast throws
		// ClassCastException.
		return (ModelMultipageActionBarContributor)getEditorSite().getActionBarContributor();
	}

	@Override
	public IEditorPart getEditor(int pageIndex) {
		return super.getEditor(pageIndex);
	}

	public void entityPageChange(Object owner, Object element) {
		// Only Property elements are handled; the property and owner are both set before refresh,
		// so the refresh sees the new pair.
		if(element instanceof Property){
			((ModelEntityPropertiesEditor) entitiesEditor).setProperty((Property)element);
			((ModelEntityPropertiesEditor) entitiesEditor).setContent(owner);
			((ModelEntityPropertiesEditor) entitiesEditor).refresh();
		}
	}
	/**
	 * Joins with commas and drops the trailing one: {"a","b"} builds "a,b," and returns "a,b". An
	 * empty array throws StringIndexOutOfBoundsException from substring(0, -1).
	 */
	public  String trimDataTypeAttribute(String[] attribute) {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < attribute.length; i ++){
			sb.append(attribute[i]);
			sb.append(",");
		}
		return sb.toString().substring(0, sb.toString().length()-1);
	}

	/**
	 * True once LoadModelPageTask.run has added all pages.
	 */
	public boolean isLoadCompleted() {
		return isLoadCompleted;
	}

	/**
	 * Both providers come from the properties page, so these two methods depend on
	 * createPropertiesPage having run.
	 */
	public AdapterFactoryContentProvider getAdapterFactoryContentProvider() {
		return propertiesEditor.getAdapterFactoryContentProvider();
	}

	public IBaseLabelProvider getLabelProvider() {
		return propertiesEditor.getLabelProvider();
	}
}
