/*
 * Runs in the background to align a view file's data types with the project's rules, then reloads
 * the editor's model. run first looks for a .rules file at the project root. If it is there, run
 * loads the view file into a private resource set, copies matchType into an empty creationType,
 * and adds each type whose parents are not all base types to the child list of its parents defined
 * in the same file. It saves the file when anything changed, reloads the model through the editing
 * domain and queues the page task on the UI thread; without the file it shows a warning instead.
 * applyRuleUpdates repeats the load, fill, link and save steps without the reload.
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

final class RuleUpdateJob extends Job {
	/**
	 * Set when a type's creationType or a parent's meta is changed, and it decides whether the
	 * resource is saved; nothing here clears it.
	 */
	private boolean rulesUpdated;
	/**
	 * Gives access to the editor, which supplies the project, the rules config, the editor input
	 * and the resource factory.
	 */
	private ModelLoader modelLoader;
	/**
	 * Runnable posted to the UI thread after the model is reloaded, unless the job was cancelled.
	 */
	private final ViewEditor.LoadModelPageTask loadTask;
	/**
	 * Source of the view file: adapted to File for the path to load, and passed to the XML factory
	 * and the model queries.
	 */
	private final IAdaptable adaptable;
	/**
	 * Owner of the resource set that loadModel loads into, kept apart from the temporary set used
	 * for the rule pass.
	 */
	private final AdapterFactoryEditingDomain editingDomain; 
	
	/**
	 * Only stores the collaborators; nothing is read or loaded until the job runs.
	 */
	RuleUpdateJob(ModelLoader loader,
				  String name,
				  ViewEditor.LoadModelPageTask loadModelPageTask,
				  IAdaptable adaptable,
				  AdapterFactoryEditingDomain editingDomain) {
		super(name);
		this.modelLoader = loader;
		this.loadTask = loadModelPageTask;
		this.adaptable = adaptable;
		this.editingDomain = editingDomain;
	}
	
	/**
	 * Always returns OK_STATUS, even when the refresh, load or save fails; those failures are only
	 * printed.
	 */
	protected final IStatus run(IProgressMonitor monitor) {
		// The editor must adapt IProject to the internal Project class, as the cast is not
		// guarded.
		Project project = (Project) this.modelLoader.editor.getAdapter(IProject.class);
		try {
			// The whole project is refreshed so the exists()
			// check below sees a ".rules" file created outside the workspace.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
			IFile ruleFile;
			// Only the project root is checked, so a .rules file in a subfolder does not count.
			if ((ruleFile = project.getFile(".rules")).exists()) {
				ResourceSetImpl resourceSet;
					(resourceSet = new ResourceSetImpl()).getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new XmlResourceFactory(this.adaptable));
					// The URI is built from the file system path of the File the adaptable adapts
					// to, not from the editor input.
					Resource resource = resourceSet.createResource(URI.createFileURI(((File) this.adaptable.getAdapter(File.class)).getAbsolutePath()));
					Map options = new HashMap();
					
					try {
						// A load failure is printed and the job carries on, querying whatever the
						// resource holds.
						resource.load(options);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					
					// Collects every DataType element in the file and, on the next line, the names
					// that count as base types, which the classification tests parents against.
					Collection dataTypes = ModelQuery.queryModelElementFromFile(this.adaptable, resource, "DataType");
					Collection baseTypeNames = ModelQuery.queryBaseDataTypeName(this.adaptable);
					// Both maps are keyed by type name, so a later type with the same name
					// replaces an earlier one.
					Map unresolvedTypes = new HashMap();
					Map resolvedTypes = new HashMap();
					String name,
						   parent;
					EObject type;
					Iterator typeIterator = dataTypes.iterator();
					while (typeIterator.hasNext()) {
						name = (String) DoradoECoreUtils.eGet(type = (EObject) typeIterator.next(), "name");
						String[] parents;
						// parent is a comma list. With more than one entry the type is unresolved
						// if any entry is not a base name; e.g. "A,B" with base names {A} puts it
						// in unresolvedTypes. A single entry, or a null parent for which split
						// returns null, falls to the else branches.
						if ((parents = StringUtils.split(parent = (String) DoradoECoreUtils.eGet(type, "parent"), ",")) != null && parents.length > 1) {
							for (int i = 0; i < parents.length; ++i) {
								if (!baseTypeNames.contains(parents[i])) {
									unresolvedTypes.put(name, type);
									break;
								}
							}
							// Resolved only when no unresolved entry exists under this name, i.e.
							// every parent was a base name.
							if (unresolvedTypes.get(name) == null) {
								resolvedTypes.put(name, type);
							}
						} else if (baseTypeNames.contains(parent)){
							resolvedTypes.put(name, type);
						} else {
							unresolvedTypes.put(name, type);
						}
						
						// Every type is classified above; from here a type may be skipped.
						String matchType = DoradoECoreUtils.getFeatureValue(type, "matchType");
						String creationType;
						// Skips a type that already has a non-empty creationType or has no
						// matchType. Otherwise creationType takes matchType; e.g. an empty
						// creationType with matchType "M" becomes "M".
						if (((creationType = DoradoECoreUtils.getFeatureValue(type, "creationType")) != null)
							   && !"".equals(creationType)
							   || matchType == null
						       || "".equals(matchType)) {
							   continue;
						}
						
						// The value is written through the rules config adapted from the editor
						// rather than set on the object directly.
						DoradoECoreUtils.setPropertyFeatureValue(type,
						        (DoradoRulesConfig) this.modelLoader.editor.getAdapter(DoradoRulesConfig.class),
						        "creationType", 
						        matchType);
						this.rulesUpdated = true;
					}
					
					// Register each data type as a child in the figure meta of its parent types
					Iterator entryIterator = unresolvedTypes.entrySet().iterator();
					// Only unresolved types are linked, and only to parents defined in this file;
					// a parent found in neither map, such as a base type, is skipped.
					while (entryIterator.hasNext()) {
						type = (EObject) ((Map.Entry) entryIterator.next()).getValue();
						parent = (String) DoradoECoreUtils.eGet(type, "parent");
						name = (String) DoradoECoreUtils.eGet(type, "name");
						String[] parents;
						if ((parents = StringUtils.split(parent, ",")) != null && parents.length > 1) {
							for (int i = 0; i < parents.length; ++i) {
								EObject figureType = null;
								// Resolved types are looked up first, then unresolved ones.
								if ((figureType = (EObject) resolvedTypes.get(parents[i])) == null) {
									figureType = (EObject) unresolvedTypes.get(parents[i]);
								}
								if (figureType != null) {
									FigureMeta figureMeta;
									String child;
									String[] childParts = StringUtils.split(child = (figureMeta = 
										DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureType)).getChild(), ",");
									 
									StringBuffer buffer = new StringBuffer();
									// Builds the new child list in buffer: an empty list gives
									// just the name, otherwise the name is appended unless listed.
									// E.g. child "X" and name "Y" give "X,Y"; child "X,Y" and name
									// "Y" leave buffer empty.
									if (child != null && !"".equals(child)) {
										// A list with one entry is compared as a whole string,
										// since split gives a single part.
										if (childParts.length > 1) {
											if (!ArrayUtils.contains(childParts, name)) {
												buffer.append(child);
												buffer.append(",");
												buffer.append(name);
											}
										} else if (!child.equals(name)) {
											buffer.append(child);
											buffer.append(",");
											buffer.append(name);
										}
									} else {
										buffer.append(name);
									}
									
									// An empty buffer means the name was already listed, so
									// nothing is written and rulesUpdated is left as it was.
									if (!"".equals(buffer.toString())) {
										figureMeta.setChild(buffer.toString());
										
										// The updated meta is converted back by the other
										// getFigureMetaInfo overload and stored in the parent's
										// "meta" feature.
										DoradoECoreUtils.eSet(figureType,
											"meta", 
											DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureMeta));
										
										this.rulesUpdated = true;
									}
								}
							}
						} else {
							// Same lookup and merge as the multi-parent branch, for a single
							// parent name.
							EObject figureType = null;
							if ((figureType = (EObject) resolvedTypes.get(parent)) == null) {
								figureType = (EObject) unresolvedTypes.get(parent);
							}
							if (figureType != null) {
								FigureMeta figureMeta;
								String child;
								String[] childParts = StringUtils.split(child = (figureMeta = 
									DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureType)).getChild(), ",");
								 
								StringBuffer buffer = new StringBuffer();
								if (child != null && !"".equals(child)) {
									if (childParts.length > 1) {
										if (!ArrayUtils.contains(childParts, name)) {
											buffer.append(child);
											buffer.append(",");
											buffer.append(name);
										}
									} else if (!child.equals(name)) {
										buffer.append(child);
										buffer.append(",");
										buffer.append(name);
									}
								} else {
									buffer.append(name);
								}
								
								if (!"".equals(buffer.toString())) {
									figureMeta.setChild(buffer.toString());
									
									DoradoECoreUtils.eSet(figureType,
										"meta", 
										DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureMeta));
									
									this.rulesUpdated = true;
								}
							}
						}
					}
					
					try {
						if (this.rulesUpdated) {
							// Saved only when something changed; the resource is then unloaded, as
							// this private set is not kept.
							resource.save(options);
							if (resource.isLoaded()) {
								resource.unload();
							}

							// Refreshes the folder holding the editor's file and everything below
							// it; the editor input must be an IFileEditorInput.
							IFile editorFile;
							(editorFile = ((IFileEditorInput) 
								this.modelLoader.editor.getEditorInput()
							    ).getFile())
								    .getParent()
								    .refreshLocal(IResource.DEPTH_INFINITE, monitor);
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					} catch (CoreException ex) {
						ex.printStackTrace();
					} 
					
					// The model is reloaded whether or not anything was saved.
					this.loadModel();
					
					// asyncExec returns at once, so the job can finish before the page task runs
					// on the UI thread.
					if (!monitor.isCanceled()) {
						PlatformUI.getWorkbench()
							  	   .getDisplay()
							  	   .asyncExec(this.loadTask);
					}
			} else {
				// syncExec holds the job until the modal warning is closed; no model is loaded in
				// this case.
				Display.getDefault().syncExec(new RuleUpdateWarning2(this));
			}
		} catch (CoreException ex) {
			ex.printStackTrace();
		}
		
		return Status.OK_STATUS;
	}
	
	/**
	 * Repeats the rule pass of run, with the same maps, skip rule and child merge, but with no
	 * .rules check, no reload and no page task. Here split's result is used without a null check,
	 * so every type needs a non-null parent.
	 */
	private void applyRuleUpdates(IProgressMonitor monitor) {
		ResourceSetImpl resourceSet;
		(resourceSet = new ResourceSetImpl()).getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new XmlResourceFactory(this.adaptable));
		Resource resource = resourceSet.createResource(URI.createFileURI(((File) this.adaptable.getAdapter(File.class)).getAbsolutePath()));
		Map options = new HashMap();
		
		try {
			resource.load(options);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		Collection dataTypes = ModelQuery.queryModelElementFromFile(this.adaptable, resource, "DataType");
		Collection baseTypeNames = ModelQuery.queryBaseDataTypeName(this.adaptable);
		Map unresolvedTypes = new HashMap();
		Map resolvedTypes = new HashMap();
		String name,
			   parent;
		EObject type;
		Iterator typeIterator = dataTypes.iterator();
		while (typeIterator.hasNext()) {
			name = (String) DoradoECoreUtils.eGet(type = (EObject) typeIterator.next(), "name");
			String[] parents;
			if ((parents = StringUtils.split(parent = (String) DoradoECoreUtils.eGet(type, "parent"), ",")).length > 1) {
				for (int i = 0; i < parents.length; ++i) {
					if (!baseTypeNames.contains(parents[i])) {
						unresolvedTypes.put(name, type);
						break;
					}
				}
				if (unresolvedTypes.get(name) == null) {
					resolvedTypes.put(name, type);
				}
			} else if (baseTypeNames.contains(parent)){
				resolvedTypes.put(name, type);
			} else {
				unresolvedTypes.put(name, type);
			}
			
			String matchType = DoradoECoreUtils.getFeatureValue(type, "matchType");
			String creationType;
			if (((creationType = DoradoECoreUtils.getFeatureValue(type, "creationType")) != null)
				   && !"".equals(creationType)
				   || matchType == null
			       || "".equals(matchType)) {
				   continue;
			}
			
			DoradoECoreUtils.setPropertyFeatureValue(type,
			        (DoradoRulesConfig) this.modelLoader.editor.getAdapter(DoradoRulesConfig.class),
			        "creationType", 
			        matchType);
			this.rulesUpdated = true;
		}
		
		Iterator entryIterator = unresolvedTypes.entrySet().iterator();
		// Shared across iterations but reassigned before each use.
		EObject figureType = null;
		while (entryIterator.hasNext()) {
			type = (EObject) ((Map.Entry) entryIterator.next()).getValue();
			parent = (String) DoradoECoreUtils.eGet(type, "parent");
			name = (String) DoradoECoreUtils.eGet(type, "name");
			String[] parents;
			if ((parents = StringUtils.split(parent, ",")).length > 1) {
				for (int i = 0; i < parents.length; ++i) {
					if ((figureType = (EObject) resolvedTypes.get(parents[i])) == null) {
						figureType = (EObject) unresolvedTypes.get(parents[i]);
					}
					if (figureType != null) {
						FigureMeta figureMeta;
						String child;
						String[] childParts = StringUtils.split(child = (figureMeta = 
							DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureType)).getChild(), ",");
						 
						StringBuffer buffer = new StringBuffer();
						if (child != null && !"".equals(child)) {
							if (childParts.length > 1) {
								if (!ArrayUtils.contains(childParts, name)) {
									buffer.append(child);
									buffer.append(",");
									buffer.append(name);
								}
							} else if (!child.equals(name)) {
								buffer.append(child);
								buffer.append(",");
								buffer.append(name);
							}
						} else {
							buffer.append(name);
						}
						
						if (!"".equals(buffer.toString())) {
							figureMeta.setChild(buffer.toString());
							
							DoradoECoreUtils.eSet(figureType,
								"meta", 
								DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureMeta));
							
							this.rulesUpdated = true;
						}
					}
				}
			} else {
				if ((figureType = (EObject) resolvedTypes.get(parent)) == null) {
					figureType = (EObject) unresolvedTypes.get(parent);
				}
				if (figureType != null) {
					FigureMeta figureMeta;
					String child;
					String[] childParts = StringUtils.split(child = (figureMeta = 
						DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureType)).getChild(), ",");
					 
					StringBuffer buffer = new StringBuffer();
					if (child != null && !"".equals(child)) {
						if (childParts.length > 1) {
							if (!ArrayUtils.contains(childParts, name)) {
								buffer.append(child);
								buffer.append(",");
								buffer.append(name);
							}
						} else if (!child.equals(name)) {
							buffer.append(child);
							buffer.append(",");
							buffer.append(name);
						}
					} else {
						buffer.append(name);
					}
					
					if (!"".equals(buffer.toString())) {
						figureMeta.setChild(buffer.toString());
						
						DoradoECoreUtils.eSet(figureType,
							"meta", 
							DoradoFigureMetaInfoUtil.getFigureMetaInfo(figureMeta));
						
						this.rulesUpdated = true;
					}
				}
			}
		}
		
		try {
			if (this.rulesUpdated) {
				resource.save(options);
				if (resource.isLoaded()) {
					resource.unload();
				}

				IFile editorFile;
				(editorFile = ((IFileEditorInput) this.
					    modelLoader.editor.getEditorInput()
				    ).getFile())
					    .getParent()
					    .refreshLocal(IResource.DEPTH_INFINITE, monitor);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (CoreException ex) {
			ex.printStackTrace();
		} 
	}
	
	/**
	 * Loads the editor input into the editing domain's resource set with the editor's own resource
	 * factory, then records any problems for the editor.
	 */
	public final void loadModel() {
		URI uri = EditUIUtil.getURI(this.modelLoader.editor.getEditorInput());
		Exception failure = null;
		// Registered before loading so the editor's factory, not a previously registered one,
		// handles "xml".
		this.editingDomain.getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", this.modelLoader.editor.getResourceFactory());
		Resource resource;
		Diagnostic diagnostic;
		try {
			// true demand-loads; if that throws, the failure is kept and the resource is fetched
			// without loading, giving whatever the set holds for the URI.
			resource = this.editingDomain.getResourceSet().getResource(uri, true);
		} catch (Exception ex) {
			failure = ex;
			resource = this.editingDomain.getResourceSet().getResource(uri, false);
		}
		// Only a diagnostic whose severity is not OK is stored in the editor's map, keyed by the
		// resource.
		if ((diagnostic = this.modelLoader.editor.analyzeResourceProblems(resource, failure)).getSeverity() != Diagnostic.OK) {
			this.modelLoader.editor.getResourceToDiagnosticMap().put(resource, this.modelLoader.editor.analyzeResourceProblems(resource, failure));
		}
		this.editingDomain.getResourceSet().eAdapters().add(this.modelLoader.editor.getProblemIndicationAdapter());
	}
}
