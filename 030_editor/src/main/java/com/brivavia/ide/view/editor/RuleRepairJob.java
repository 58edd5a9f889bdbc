/*
 * Runs off the UI thread after PaletteModelLoader schedules it, and reaches the editor only
 * through the loader. run edits the view file in a private resource set. It sorts the file's
 * DataType elements by whether all their parents are base types, copies a legacy matchType into an
 * empty creationType, and appends each non-base type's name to the child list in its parents'
 * figure meta. The file is saved only when the modified flag was set. loadModel then reads it into
 * the editor's editing domain, and the page task is queued on the display thread.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.view.editor.xml.XmlResourceFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.ui.util.EditUIUtil;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;

/**
 * Background job run when a view is opened. If the project has a .rules file, it repairs the view
 * file, saves it if anything changed, then loads the model and posts the page task. Without that
 * file it warns and shows the source page.
 */
final class RuleRepairJob extends Job {
	/**
	 * Only ever set to true and never reset, so a second repair on the same job instance would
	 * save even if it changed nothing.
	 */
	private boolean modified; // 保存判断 ，系统自动更新完后自动保存一次.

	/**
	 * Only its editor field is used: for the project, the rules config, the editor input, the
	 * resource factory and the fallback to the source page.
	 */
	private PaletteModelLoader loader;

	/**
	 * Queued only after the repair and model load have finished, and only when the monitor is not
	 * cancelled.
	 */
	private final ViewEditor.LoadModelPageTask pageTask;

	/**
	 * Supplies the view's File, the XML resource factory and the model queries.
	 */
	private final IAdaptable adapter;

	/**
	 * Separate from the private ResourceSetImpl used for the repair; only loadModel uses this
	 * domain.
	 */
	private final AdapterFactoryEditingDomain editingDomain;

	RuleRepairJob(PaletteModelLoader loader, String msg, ViewEditor.LoadModelPageTask task, IAdaptable adaptable,
			AdapterFactoryEditingDomain domain) {
		super(msg);
		this.loader = loader;
		this.pageTask = task;
		this.adapter = adaptable;
		this.editingDomain = domain;
	}

	/**
	 * Load the elements in the background and then refresh.
	 * 
	 * @param monitor
	 *            The monitor to report to
	 * @return Status
	 */
	protected final IStatus run(final IProgressMonitor monitor) {
		// Casts to the internal Project class. A depth-infinite refresh first lets exists() see a
		// .rules file written outside the workspace.
		Project project = (Project) loader.editor.getAdapter(IProject.class);
		try {
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
			IFile rulesFile = project.getFile(".rules");
			if (rulesFile.exists()) {
				// A private resource set keeps the repair edits out of the editor's editing
				// domain, and "xml" files in it are parsed by XmlResourceFactory built from the
				// adapter.
				ResourceSetImpl rs = new ResourceSetImpl();
				rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml",
						new XmlResourceFactory(adapter));
				// The URI comes from the adapter's File, not from the editor input.
				Resource resource = rs.createResource(URI.createFileURI(((File) adapter.getAdapter(File.class))
						.getAbsolutePath()));

				// The same empty options map serves both load and save.
				HashMap options = new HashMap();
				try {
					// A failed load only prints the trace; the queries then run on whatever the
					// resource holds.
					resource.load(options);
				} catch (IOException e) {
					e.printStackTrace();
				}

				Collection<EObject> dataTypeList = ModelQuery.queryModelElementFromFile(adapter, resource, "DataType");
				// Base data type names come from the adapter, not from this file.
				Collection baseDataTypeNames = ModelQuery.queryBaseDataTypeName(adapter);

				Map<String, EObject> nonBaseDataType = new HashMap<String, EObject>();
				Map<String, EObject> baseDataType = new HashMap<String, EObject>();
				EObject dataTypeObject;

				// First pass: classify each DataType by name. With base names {A,B}, parent "A,B"
				// goes to baseDataType and "A,X" to nonBaseDataType. A single parent "A" is tested
				// as the whole string and goes to base. A later type with the same name replaces
				// the earlier entry in either map.
				for (Iterator<EObject> dataTypeIterator = dataTypeList.iterator(); dataTypeIterator.hasNext();) {
					dataTypeObject = dataTypeIterator.next();
					String name = (String) DoradoECoreUtils.eGet(dataTypeObject, "name");
					String parentNames = (String) DoradoECoreUtils.eGet(dataTypeObject, "parent");// 数据类型名
					String[] parents = StringUtils.split(parentNames, ",");
					if (parents != null && parents.length > 1) {
						for (int i = 0; i < parents.length; i++) {
							if (!baseDataTypeNames.contains(parents[i])) {
								nonBaseDataType.put(name, dataTypeObject);
								break;
							}
						}
						// If the loop did not break, every listed parent is a base type.
						if (nonBaseDataType.get(name) == null) {
							baseDataType.put(name, dataTypeObject);
						}
					} else {
						if (baseDataTypeNames.contains(parentNames)) {
							baseDataType.put(name, dataTypeObject);
						} else {
							nonBaseDataType.put(name, dataTypeObject);
						}
					}

					String matchType = DoradoECoreUtils.getFeatureValue(dataTypeObject, "matchType");
					String creationType = DoradoECoreUtils.getFeatureValue(dataTypeObject, "creationType");
					// Example: matchType "m" with creationType null or "" makes creationType "m";
					// matchType itself is left as it was, and the change marks the file for
					// saving.
					if ((creationType == null || "".equals(creationType)) && matchType != null
							&& !"".equals(matchType)) {
						// 如果creationType为空，则将旧的matchType填入到creationType中
						DoradoECoreUtils.setPropertyFeatureValue(dataTypeObject,
								(DoradoRulesConfig) loader.editor.getAdapter(DoradoRulesConfig.class), "creationType",
								matchType);
						modified = true;
					}
				}

				EObject dataTypeObj;
				// Second pass: each non-base type adds its name to the figure meta child list of
				// every parent defined in this file, looked up in the base map first and then the
				// non-base map. Parents not defined in the file are skipped.
				for (Iterator<Entry<String, EObject>> nonBaseDataTypeIterator = nonBaseDataType.entrySet().iterator(); nonBaseDataTypeIterator
						.hasNext();) {
					Entry<String, EObject> nonBaseType = nonBaseDataTypeIterator.next();
					dataTypeObj = nonBaseType.getValue();
					String parentNames = (String) DoradoECoreUtils.eGet(dataTypeObj, "parent");// 父数据类型名
					String name = (String) DoradoECoreUtils.eGet(dataTypeObj, "name");
					String[] parents = StringUtils.split(parentNames, ",");
					if (parents != null && parents.length > 1) {
						for (int i = 0; i < parents.length; i++) {
							EObject baseDataTypeObject = baseDataType.get(parents[i]);
							if (baseDataTypeObject == null) {
								baseDataTypeObject = nonBaseDataType.get(parents[i]);
							}
							if (baseDataTypeObject != null) {
								FigureMeta figureMeta = DoradoFigureMetaInfoUtil
										.getFigureMetaInfo(baseDataTypeObject);
								String oldChild = figureMeta.getChild();
								String newChild = null;
								// Child-list merge. Example, for name "C": old "A,B" becomes
								// "A,B,C" and old "A" becomes "A,C". Old "C" or "A,C" leaves value
								// empty. Null or empty gives "C".
								String[] childs = StringUtils.split(oldChild, ",");
								StringBuffer value = new StringBuffer();
								if (oldChild != null && !"".equals(oldChild)) {
									if (childs.length > 1) {
										if (!ArrayUtils.contains(childs, name)) {
											value.append(oldChild).append(",").append(name);
										}
									} else {
										if (!oldChild.equals(name)) {
											value.append(oldChild).append(",").append(name);
										}
									}
								} else {
									value.append(name);
								}
								newChild = value.toString();
								// An empty value means the name is already listed, so the meta is
								// not rewritten and modified is left alone.
								if (!"".equals(newChild)) {
									figureMeta.setChild(newChild);
									// The updated meta is turned back into its string form and
									// stored in the parent's "meta" feature.
									DoradoECoreUtils.eSet(baseDataTypeObject, "meta", DoradoFigureMetaInfoUtil
											.getFigureMetaInfo(figureMeta));
									modified = true;
								}
							}
						}
					} else {
						// Single-parent case: the same lookup and merge, against the one parent
						// string.
						EObject baseDataTypeObject = baseDataType.get(parentNames);
						if (baseDataTypeObject == null) {
							baseDataTypeObject = nonBaseDataType.get(parentNames);
						}
						if (baseDataTypeObject != null) {
							FigureMeta figureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(baseDataTypeObject);
							String oldChild = figureMeta.getChild();
							String newChild = null;
							String[] childs = StringUtils.split(oldChild, ",");
							StringBuffer value = new StringBuffer();
							if (oldChild != null && !"".equals(oldChild)) {
								if (childs.length > 1) {
									if (!ArrayUtils.contains(childs, name)) {
										value.append(oldChild).append(",").append(name);
									}
								} else {
									if (!oldChild.equals(name)) {
										value.append(oldChild).append(",").append(name);
									}
								}
							} else {
								value.append(name);
							}
							newChild = value.toString();
							if (!"".equals(newChild)) {
								figureMeta.setChild(newChild);
								DoradoECoreUtils.eSet(baseDataTypeObject, "meta", DoradoFigureMetaInfoUtil
										.getFigureMetaInfo(figureMeta));
								modified = true;
							}
						}
					}
				}

				try {
					// Saves only when something changed. It then unloads the private copy and
					// refreshes the folder of the editor's file, so the workspace holds the new
					// contents before loadModel reads them.
					if (modified) {
						resource.save(options);
						if (resource.isLoaded()) {
							resource.unload();
						}
						IFileEditorInput input = (IFileEditorInput) loader.editor.getEditorInput();
						input.getFile().getParent().refreshLocal(IResource.DEPTH_INFINITE, monitor);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				}
				// Runs whether or not the save succeeded, because save and refresh errors only
				// print a trace.
				loadModel();
				// Cancellation only skips showing the page; the repair and the load have already
				// happened.
				if (!monitor.isCanceled())
					PlatformUI.getWorkbench().getDisplay().asyncExec(pageTask);
			} else {
				// .rules文件不存在时提示更新规则
				Display.getDefault().syncExec(new RuleUpdateWarning(this));
				// Without rules only the source page can show the file.
				Display.getDefault().asyncExec(new Runnable() {
					// syncExec above blocks until the warning is dismissed, so this swap of the
					// loading page for the source page follows the dialog.
					public void run() {
						loader.editor.removePage(loader.editor.loadingModelPageIndex);
						loader.editor.createSourcePage();
					}
				});
			}

		} catch (CoreException e) {
			// Reached by a CoreException such as one from the project refresh; it falls back to
			// the source page in the same way as when the rules file is missing.
			e.printStackTrace();
			// Without a loaded model only the source page can show the file.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					loader.editor.removePage(loader.editor.loadingModelPageIndex);
					loader.editor.createSourcePage();
				}
			});
		}
		// OK is returned on every path, including failures, so the job framework reports no error.
		return Status.OK_STATUS;
	}

	/**
	 * Repeats run's repair steps on a fresh private resource set and shares the modified flag. It
	 * does not refresh the project, check for .rules, load the model or post the page task.
	 */
	private void repairRules(IProgressMonitor monitor) {
		ResourceSetImpl rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new XmlResourceFactory(adapter));
		Resource resource = rs.createResource(URI.createFileURI(((File) adapter.getAdapter(File.class))
				.getAbsolutePath()));

		HashMap options = new HashMap();
		try {
			resource.load(options);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Collection<EObject> dataTypeList = ModelQuery.queryModelElementFromFile(adapter, resource, "DataType");
		Collection baseDataTypeNames = ModelQuery.queryBaseDataTypeName(adapter);

		Map<String, EObject> nonBaseDataType = new HashMap<String, EObject>();
		Map<String, EObject> baseDataType = new HashMap<String, EObject>();
		EObject dataTypeObject;

		for (Iterator<EObject> dataTypeIterator = dataTypeList.iterator(); dataTypeIterator.hasNext();) {
			dataTypeObject = dataTypeIterator.next();
			String name = (String) DoradoECoreUtils.eGet(dataTypeObject, "name");
			String parentNames = (String) DoradoECoreUtils.eGet(dataTypeObject, "parent");// 数据类型名
			String[] parents = StringUtils.split(parentNames, ",");
			if (parents != null && parents.length > 1) {
				for (int i = 0; i < parents.length; i++) {
					if (!baseDataTypeNames.contains(parents[i])) {
						nonBaseDataType.put(name, dataTypeObject);
						break;
					}
				}
				if (nonBaseDataType.get(name) == null) {
					baseDataType.put(name, dataTypeObject);
				}
			} else {
				if (baseDataTypeNames.contains(parentNames)) {
					baseDataType.put(name, dataTypeObject);
				} else {
					nonBaseDataType.put(name, dataTypeObject);
				}
			}

			String matchType = DoradoECoreUtils.getFeatureValue(dataTypeObject, "matchType");
			String creationType = DoradoECoreUtils.getFeatureValue(dataTypeObject, "creationType");
			if ((creationType == null || "".equals(creationType)) && matchType != null && !"".equals(matchType)) {
				// 如果creationType为空，则将旧的matchType填入到creationType中
				DoradoECoreUtils.setPropertyFeatureValue(dataTypeObject,
						(DoradoRulesConfig) loader.editor.getAdapter(DoradoRulesConfig.class), "creationType",
						matchType);
				modified = true;
			}
		}

		EObject dataTypeObj;
		for (Iterator<Entry<String, EObject>> nonBaseDataTypeIterator = nonBaseDataType.entrySet().iterator(); nonBaseDataTypeIterator
				.hasNext();) {
			Entry<String, EObject> nonBaseType = nonBaseDataTypeIterator.next();
			dataTypeObj = nonBaseType.getValue();
			String parentNames = (String) DoradoECoreUtils.eGet(dataTypeObj, "parent");// 父数据类型名
			String name = (String) DoradoECoreUtils.eGet(dataTypeObj, "name");
			String[] parents = StringUtils.split(parentNames, ",");
			if (parents != null && parents.length > 1) {
				for (int i = 0; i < parents.length; i++) {
					EObject baseDataTypeObject = baseDataType.get(parents[i]);
					if (baseDataTypeObject == null) {
						baseDataTypeObject = nonBaseDataType.get(parents[i]);
					}
					if (baseDataTypeObject != null) {
						FigureMeta figureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(baseDataTypeObject);
						String oldChild = figureMeta.getChild();
						String newChild = null;
						String[] childs = StringUtils.split(oldChild, ",");
						StringBuffer value = new StringBuffer();
						if (oldChild != null && !"".equals(oldChild)) {
							if (childs.length > 1) {
								if (!ArrayUtils.contains(childs, name)) {
									value.append(oldChild).append(",").append(name);
								}
							} else {
								if (!oldChild.equals(name)) {
									value.append(oldChild).append(",").append(name);
								}
							}
						} else {
							value.append(name);
						}
						newChild = value.toString();
						if (!"".equals(newChild)) {
							figureMeta.setChild(newChild);
							DoradoECoreUtils.eSet(baseDataTypeObject, "meta", DoradoFigureMetaInfoUtil
									.getFigureMetaInfo(figureMeta));
							modified = true;
						}
					}
				}
			} else {
				EObject baseDataTypeObject = baseDataType.get(parentNames);
				if (baseDataTypeObject == null) {
					baseDataTypeObject = nonBaseDataType.get(parentNames);
				}
				if (baseDataTypeObject != null) {
					FigureMeta figureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(baseDataTypeObject);
					String oldChild = figureMeta.getChild();
					String newChild = null;
					String[] childs = StringUtils.split(oldChild, ",");
					StringBuffer value = new StringBuffer();
					if (oldChild != null && !"".equals(oldChild)) {
						if (childs.length > 1) {
							if (!ArrayUtils.contains(childs, name)) {
								value.append(oldChild).append(",").append(name);
							}
						} else {
							if (!oldChild.equals(name)) {
								value.append(oldChild).append(",").append(name);
							}
						}
					} else {
						value.append(name);
					}
					newChild = value.toString();
					if (!"".equals(newChild)) {
						figureMeta.setChild(newChild);
						DoradoECoreUtils.eSet(baseDataTypeObject, "meta", DoradoFigureMetaInfoUtil
								.getFigureMetaInfo(figureMeta));
						modified = true;
					}
				}
			}
		}

		try {
			if (modified) {
				resource.save(options);
				if (resource.isLoaded()) {
					resource.unload();
				}
				IFileEditorInput input = (IFileEditorInput) loader.editor.getEditorInput();
				input.getFile().getParent().refreshLocal(IResource.DEPTH_INFINITE, monitor);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the view into the editor's editing domain and records any problems so the editor can
	 * show them.
	 */
	public final void loadModel() {

		final URI uri = EditUIUtil.getURI(loader.editor.getEditorInput());
		Diagnostic diagnostic;

		final AdapterFactoryEditingDomain editingDomain = this.editingDomain;

		// Load the resource through the editing domain.
		Resource resource;
		Exception exception = null;

		// Registered before getResource, so the domain parses "xml" with the editor's factory and
		// not with the XmlResourceFactory used for the repair.
		editingDomain.getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml",
				loader.editor.getResourceFactory());

		try {
			// A demand load that fails throws; the catch keeps the exception and fetches the
			// resource without loading, so the problems can still be tied to it.
			resource = editingDomain.getResourceSet().getResource(uri, true);
		} catch (Exception e) {
			exception = e;
			resource = editingDomain.getResourceSet().getResource(uri, false);
		}

		// Only a diagnostic whose severity is not OK is stored, keyed by resource, in the editor's
		// map.
		diagnostic = loader.editor.analyzeResourceProblems(resource, exception);
		if (diagnostic.getSeverity() != Diagnostic.OK) {
			loader.editor.getResourceToDiagnosticMap().put(resource,
					loader.editor.analyzeResourceProblems(resource, exception));
		}
		// Adds the editor's problem indication adapter to the domain's resource set.
		editingDomain.getResourceSet().eAdapters().add(loader.editor.getProblemIndicationAdapter());
	}

}
