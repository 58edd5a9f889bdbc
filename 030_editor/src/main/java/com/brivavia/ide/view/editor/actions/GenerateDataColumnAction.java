/*
 * Generates DataColumn children for the selected tree element from the properties of a data type.
 * run calls resolveDataTypeName first, which fills rulesConfig, rootModel and dataGrids, so it
 * must come before collectDataTypes and the job, which read them. The data type comes from the
 * element's dataType reference, from its dataSet's data type followed along its dataPath, or from
 * a wizard the user is asked to open. collectDataTypes then gathers that type and its chain of
 * parent types. A background job adds one column per property name not already used by an existing
 * DataGrid-Element child, posting each creation to the display thread as an EMF command.
 */
package com.brivavia.ide.view.editor.actions;

import com.brivavia.dorado.idesupport.model.Child;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.extension.actions.AbstractDoradoExtensionAction;
import com.brivavia.ide.model.editor.model.BaseDataType;
import com.brivavia.ide.model.editor.model.GlobalDataType;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.view.editor.persistence.ModelElementQuery;
import com.brivavia.ide.view.editor.wizard.FeatureSelectWizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

public class GenerateDataColumnAction extends AbstractDoradoExtensionAction {

	public static final String DATA_GRID_ELEMENT = "DataGrid-Element";
	public static final String DATA_COLUMN = "DataColumn";
	public static final String DATA_TYPE_ELEMENT = "DataType-Element";
	private GenerateDataColumnJob job;

	/**
	 * Set by collectDataTypes when the name has a "global:" prefix and reset by run before each
	 * lookup; it stays true through the recursive parent lookups of that run.
	 */
	private boolean global;

	/**
	 * These three fields are overwritten by resolveDataTypeName on every run.
	 */
	DoradoRulesConfig rulesConfig;
	private EObject rootModel;
	List dataGrids;

	@Override
	public void run() {
		IStructuredSelection sel = (IStructuredSelection) this.getInput().getAdapter(ISelection.class);
		final Object object = sel.getFirstElement();

		try {
			if (object != null) {
				if (!(object instanceof EObject)) {
					return;
				} else {
					String dataTypeName = null;
					dataTypeName = resolveDataTypeName(object, dataTypeName);
					if (dataTypeName == null || "".equals(dataTypeName)) {
						return;
					}

					// Strips one pair of brackets, e.g. "[Person]" gives "Person]" after the first
					// cut, then "Person"; the closing bracket is found again on the shortened
					// string because the first cut moved it.
					int index1 = StringUtils.indexOf(dataTypeName, "[");
					int index2 = StringUtils.lastIndexOf(dataTypeName, "]");
					if (index1 != -1) {
						dataTypeName = StringUtils.substring(dataTypeName,
								index1 + 1);
					}
					if (index2 != -1) {
						dataTypeName = StringUtils.substring(dataTypeName, 0,
								StringUtils.lastIndexOf(dataTypeName, "]"));
					}

					Collection modelElements = new ArrayList();
					global = false;
					modelElements = collectDataTypes(dataTypeName, modelElements);
					// Nothing to generate when no matching data type was found locally or in the
					// project.
					if (modelElements.isEmpty()||modelElements == null) {
						return;
					}

					job = new GenerateDataColumnJob(
							"Generate DataColumn", modelElements,
							object,dataTypeName);
					// DECORATE is the lowest job priority, so generation yields to other scheduled
					// work.
					job.setPriority(Job.DECORATE);

					PlatformUI
								.getWorkbench()
								.getProgressService()
								.showInDialog(Display.getDefault().getActiveShell(), job);
					job.schedule();

					// Expands the selected element two levels so its children are shown.
					TreeViewer treeViewer = (TreeViewer) getInput().getAdapter(Viewer.class);
					treeViewer.expandToLevel(object, 2);
					
				}
			}
		} catch (Exception e) {
			// Any failure is only printed; the action ends without telling the user.
			e.printStackTrace();
		}
	}

	/**
	 * Looks up data types by name and appends the matches to elementContainer, then follows the
	 * "parent" value of the first match recursively, so the result lists the type before its
	 * ancestors. Global names are searched project-wide; other names are searched in the open
	 * model first, then the project.
	 */
	private Collection collectDataTypes(String dataTypeName,
			Collection elementContainer) {
		// strip the "global:" prefix
		if (StringUtils.indexOf(dataTypeName, "global:") != -1) {
			global = true;
			// "global:" is seven characters long, so "global:Person" becomes "Person".
			dataTypeName = StringUtils.substring(dataTypeName, 7);
		}

		Collection modelElements = new ArrayList();

		if (global) {
			Collection me = ModelQuery.queryModelElementFormProjectByIdOrName(
					(IAdaptable) this.getInput().getAdapter(
							MultiPageEditorPart.class), "name", "DataType",
					dataTypeName);
			if (me != null) {
				modelElements.addAll(me);
			}
		} else {
			Collection me = ModelElementQuery.queryModelElementByIdOrName(
					rootModel, "DataType", dataTypeName, "name");
			// Only when the open model has no such type is the project searched.
			if (me.isEmpty()) {
				me = ModelQuery.queryModelElementFormProjectByIdOrName(
						(IAdaptable) this.getInput().getAdapter(
								MultiPageEditorPart.class), "name", "DataType",
						dataTypeName);
			}
			if (me != null) {
				modelElements.addAll(me);
			}
		}

		if (!modelElements.isEmpty()) {
			elementContainer.addAll(modelElements);
			EObject modelElement = (EObject) modelElements.iterator().next();

			String parent = (String) DoradoECoreUtils.eGet(modelElement,
					"parent");
			if (parent != null && !"".equals(parent)) {
				// The same container is passed down, so each ancestor's matches land after its
				// child's.
				collectDataTypes(parent, elementContainer);
			}
		}

		return elementContainer;
	}

	/**
	 * The dataType reference wins. Otherwise the data type is read from the DataSet whose id
	 * equals the element's dataSet value, and the dataPath is then walked one segment at a time.
	 * If no node is resolved, the user is asked to pick one. Also sets rulesConfig, rootModel and
	 * dataGrids for the later steps.
	 */
	private String resolveDataTypeName(Object element, String dataTypeName) {
		rulesConfig = (DoradoRulesConfig) this.getInput().getAdapter(
				DoradoRulesConfig.class);
		IAdaptable part = (IAdaptable) this.getInput().getAdapter(
				MultiPageEditorPart.class);
		Object obj = part.getAdapter(Resource.class);
		Resource res = (Resource) obj;

		// The editor resource must have at least one root; its first root is searched as the local
		// model.
		rootModel = (EObject) res.getContents().get(0);
		dataGrids = DoradoECoreUtils.getChildrenByClassName(element,
				"DataGrid-Element");

		EObject dataPathNode = DoradoECoreUtils.getPropertyRefercence(
				(EObject) element, "dataPath");
		EObject dataTypeNode = DoradoECoreUtils.getPropertyRefercence(
				(EObject) element, "dataType");
		String dataSetName = DoradoECoreUtils.getFeatureValue(
				(EObject) element, "dataSet");
		if (dataTypeNode != null) {
			dataTypeName = (String) DoradoECoreUtils.eGet(DoradoECoreUtils
					.getPropertyRefercence((EObject) element, "dataType"),
					"value");
		} else if (dataSetName != null && !"".equals(dataSetName)) {
			if (dataSetName != null && !"".equals(dataSetName)) {
				Collection dataSets = ModelElementQuery
						.queryModelElementByIdOrName(rootModel, "DataSet",
								dataSetName, "id");
				if (!dataSets.isEmpty()) {
					EObject dataSetObject = (EObject) dataSets.iterator()
							.next();
					dataTypeName = DoradoECoreUtils.getFeatureValue(
							dataSetObject, "dataType");
				}
			}
			if (dataTypeName != null && !"".equals(dataTypeName)) {
				// Only a name that starts with "[" is unwrapped, e.g. "[Order]" becomes "Order".
				if (StringUtils.indexOf(dataTypeName, "[") == 0
						&& StringUtils.lastIndexOf(dataTypeName, "]") > 0) {
					dataTypeName = StringUtils.substringBetween(
							dataTypeName, "[", "]");
				}
				Collection dataTypes = ModelElementQuery
						.queryModelElementByIdOrName(rootModel, "DataType",
								dataTypeName, "name");
				if (dataTypes.isEmpty()) {
					dataTypes = ModelQuery
							.queryModelElementFormProjectByIdOrName(
									(IAdaptable) this.getInput().getAdapter(
											MultiPageEditorPart.class),
									"name", "DataType", dataTypeName);
				}
				if (!dataTypes.isEmpty()) {
					dataTypeNode = (EObject) dataTypes.iterator().next();
				}

				// Each path segment replaces the current type with the type of that property. For
				// example, dataPath "dsOrder.items" resolves Order, then the type of items. A
				// segment that resolves to nothing clears both name and node and stops the walk.
				if (dataPathNode != null) {
					List pathes = getPathes(element, dataPathNode);
					if (pathes.isEmpty() || pathes == null) {
						dataTypeNode = null;
						dataTypeName = null;
					} else {
						for (int i = 0; i < pathes.size(); i++) {
							dataTypeName = DoradoECoreUtils
									.getDataTypeNameWithPath(dataTypeNode,
											(String) pathes.get(i));
							if (StringUtils.indexOf(dataTypeName, "[") == 0
									&& StringUtils.lastIndexOf(
											dataTypeName, "]") > 0) {
								dataTypeName = StringUtils
										.substringBetween(dataTypeName,
												"[", "]");
							}

							if (dataTypeName != null) {
								dataTypes = ModelElementQuery
										.queryModelElementByIdOrName(
												rootModel, "DataType",
												dataTypeName, "name");
								if (dataTypes.isEmpty()) {
									dataTypes = ModelQuery
											.queryModelElementFormProjectByIdOrName(
													(IAdaptable) this
															.getInput()
															.getAdapter(
																	MultiPageEditorPart.class),
													"name", "DataType",
													dataTypeName);
								}
								if (!dataTypes.isEmpty()) {
									dataTypeNode = (EObject) dataTypes
											.iterator().next();
								} else {
									dataTypeNode = null;
									dataTypeName = null;
									break;
								}
							} else {
								dataTypeName = null;
								dataTypeNode = null;
								break;
							}
						}
					}
				}
			}
		}

		// Reached when no node was resolved. Yes opens the wizard; any other answer returns the
		// current name unchanged, which may still be a name without a node.
		if (dataTypeNode == null) {
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getShell();

			MessageDialog dialog = new MessageDialog(shell,
					"Confirm",
					null,
					Messages.GenerateDataColumnAction_Confirm_Manually_Select_DataType,
					MessageDialog.QUESTION_WITH_CANCEL,
					new String[] { IDialogConstants.YES_LABEL,
							IDialogConstants.NO_LABEL }, 0);

			switch (dialog.open()) {
			case 0:
				FeatureSelectWizard wizard = new FeatureSelectWizard(
						getInput(), (EObject) element, "dataPath");

				WizardDialog wd = new WizardDialog(shell, wizard);
				wd.setTitle("Select DataType");

				int result = wd.open();
				// A wizard result other than 0 means it was not finished, so no type is returned.
				if (result != 0) {
					return null;
				} else {
					List modelElements = (List) wizard
							.getSelectionModelElements();
					if (modelElements != null) {
						// When several elements are selected, the last one's name wins; a
						// BaseDataType anywhere in the selection ends the loop and returns no
						// name.
						for (int i = 0; i < modelElements.size(); i++) {
							Object obj1 = modelElements.get(i);
							if (obj1 instanceof BaseDataType) {
								return null;
							}
							if (obj1 instanceof GlobalDataType) {
								GlobalDataType gt = (GlobalDataType) obj1;
								dataTypeName = (String) DoradoECoreUtils.eGet(
										gt.getObject(), "name");
							} else {
								dataTypeName = (String) DoradoECoreUtils
										.eGet((EObject) obj1, "name");
							}
						}
					}
				}
				break;
			case 1:
				break;
			}
		}
		return dataTypeName;
	}

	/**
	 * Reads the element's dataPath text and returns its segments after the first. A "#" prefix is
	 * cut off and brackets are resolved: "[Item]" gives "Item" and "items[0]" gives "items". For
	 * example, "ds.#orders.items[0]" gives [orders, items]. The dataPath argument is only checked
	 * for null.
	 */
	public List getPathes(Object element, EObject dataPath) {
		List list = new ArrayList();
		if (dataPath != null) {
			String dataPathValue = DoradoECoreUtils.getFeatureValue(
					(EObject) element, "dataPath");
			String[] strings = StringUtils.split(dataPathValue, ".");
			for (int i = 1; i < strings.length; i++) {
				String pathItem = strings[i];
				int indexOfPound = StringUtils.indexOf(pathItem, "#");
				if (indexOfPound >= 0) {
					pathItem = pathItem.substring(indexOfPound + 1);
				}

				int indexFirstBrackets = StringUtils.indexOf(pathItem, "[");
				if (indexFirstBrackets == 0) {
					pathItem = StringUtils.substringBetween(pathItem, "[", "]");
				} else if (indexFirstBrackets > 0) {
					pathItem = StringUtils.substringBefore(pathItem, "[");
				}

				list.add(pathItem);
			}
		}

		return list;
	}

	/**
	 * Maps each element's name to the element; unnamed elements are skipped, and on duplicate
	 * names the later element wins.
	 */
	private static Map mapByName(List list) {
		Map map = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			EObject object = (EObject) list.get(i);
			String name = (String) DoradoECoreUtils
					.eGet(object, "name");
			if (name != null && !"".equals(name)) {
				map.put(name, object);
			}
		}
		return map;
	}

	/**
	 * Runs off the UI thread and builds the new column nodes there; the model change itself is
	 * deferred to the display thread.
	 */
	class GenerateDataColumnJob extends Job {
		private Collection modelElements;
		private Object element;
		private String dataTypeName;
		GenerateDataColumnAction action;

		public GenerateDataColumnJob(String name, Collection modelElements,
				Object element, String dataTypeName) {
			super(name);
			action = GenerateDataColumnAction.this;
			this.modelElements = modelElements;
			this.element = element;
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			IProject project = (IProject) action.getInput()
					.getAdapter(IProject.class);

			monitor.beginTask("Start generate data column", 20);
			
			IJavaProject javaProject = JavaCore.create(project);
			List packages = new ArrayList();
			try {
				// Existing column names are read once, before any command runs. Columns
				// created in this run, for this type or its parents, are added as they are created.
				final Map map = mapByName(action.dataGrids);
				for (EObject modelElement : (Collection<EObject>) modelElements) {
					List dataTypeChildren = DoradoECoreUtils
							.getChildrenByClassName(modelElement,
									DATA_TYPE_ELEMENT);

					List owners = new ArrayList();
					// The owners collection passed to CreateChildCommand holds just the target
					// element.
					owners.add(element);
					DoradoConfigRulesModelMeta meta = action.rulesConfig
							.getMetaOfModel((EObject) element);
					Map subChildren = meta.getSubChildren();
					Rule rule = null;
					String ruleName = null;
					Iterator iterator = subChildren.values().iterator();
					// Takes the first child rule of the element's meta whose node name is
					// DataColumn; that rule gives the EClass for new columns.
					while (iterator.hasNext()) {
						Child child = (Child) iterator.next();
						rule = child.getRule();
						String nodeName = rule.getNodeName();
						if (nodeName.equals(DATA_COLUMN)) {
							ruleName = rule.getName();
							break;
						}
					}

					EClass children = null;
					// Without a DataColumn rule, no columns are created for this data type.
					if (ruleName != null) {
						children = action.rulesConfig.getEClassByNameAndRule(
								ruleName, rule);
					}
					if (children != null) {
						for (int i = 0; i < dataTypeChildren.size(); i++) {
							EObject child = (EObject) dataTypeChildren.get(i);
							String elementName = (String) DoradoECoreUtils
									.getFeatureValue(child, "name");
							EObject usedElement = (EObject) MapUtils.getObject(
									map, elementName);
							// Names already in the grid are skipped. A property defined in both a
							// type and its parent therefore yields one column, from the type,
							// because it is processed first.
							if (usedElement == null) {
								EObject elementNode = DoradoECoreUtils.create(
										action.rulesConfig, children);
								DoradoECoreUtils.eSet(elementNode, "name",
										elementName);
								// Recorded before the command runs, so a later property with the
								// same name is skipped in this run.
								map.put(elementName, elementNode);

								// A Property child named "property" whose value is the property
								// name binds the column to that property.
								EObject propertyNodeObject = DoradoECoreUtils
										.create(action.rulesConfig, "Property");
								DoradoECoreUtils.eSet(propertyNodeObject, "name", "property");
								DoradoECoreUtils.eSet(propertyNodeObject, "value", elementName);
								
								DoradoECoreUtils.appendChild(elementNode,
										propertyNodeObject);

								EStructuralFeature feature = DoradoECoreUtils
										.getFeature((EObject) element,
												elementNode);
								CommandParameter param = new CommandParameter(
										(EObject) element, feature, elementNode);
								final Command command = CreateChildCommand
										.create(action.getEditingDomain(),
												(EObject) element, param,
												owners);
								// The command is executed later on the display thread, so it may
								// still be pending when this job reports success.
								Display.getDefault().asyncExec(new Runnable() {
									@Override
									public void run() {
										try {
											action.getEditingDomain()
													.getCommandStack()
													.execute(command);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						}
					}
				}
				monitor.subTask("Generate data column successfully");
				// Only 2 of the 20 declared units are reported before the task is marked done.
				monitor.worked(2);
				monitor.done();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while building columns ends the job with CANCEL_STATUS; commands
				// already posted still run.
				return Status.CANCEL_STATUS;
			}

			return Status.OK_STATUS;
		}

	}
}
