/*
 * Fills the Columns child of the selected tree-grid element with one DataColumn for each
 * DataType-Element child of a resolved data type, then records that type name on the element. The
 * name comes from the element's own dataType property, else from a wizard over its dataPath, else
 * from the dataType of the DataSet named by its dataSet property. The type is looked up first in
 * the editor's resource, then across the project. Each model change runs through the editing
 * domain's command stack, and the tree is expanded one level at the end.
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

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

public class GenerateDataTreeGridColumnAction extends AbstractDoradoExtensionAction {
	public static final String COLUMNS = "Columns";
	public static final String DATA_COLUMN = "DataColumn";
	public static final String DATA_TYPE_ELEMENT = "DataType-Element";

	@Override
	public void run() {
		// The selection comes from the input adapter, and only its first element is used; anything
		// that is not an EObject ends the action with no change.
		IStructuredSelection selection = (IStructuredSelection) this.getInput().getAdapter(ISelection.class);
		Object t = selection.getFirstElement();
		try {
			String dataTypeName = null;
			if (t == null || !(t instanceof EObject)) {
				return;
			}
			IAdaptable editorPart = (IAdaptable) this.getInput().getAdapter(MultiPageEditorPart.class);
			Resource r = (Resource) editorPart.getAdapter(Resource.class);
			// The first content of the editor's resource serves as the root for the local DataSet
			// and DataType lookups below.
			EObject rootModelElement = (EObject) r.getContents().get(0);
			
			DoradoRulesConfig rulesConfig = (DoradoRulesConfig) this.getInput().getAdapter(DoradoRulesConfig.class);
			EObject columnsEl = DoradoECoreUtils.getChildByNodeName(t, rulesConfig, COLUMNS);
			// Existing columns are read once, before any are added, so the duplicate check later
			// compares only against columns that were already there.
			List<EObject> columnList = DoradoECoreUtils.getChildrenByNodeName(columnsEl, rulesConfig, DATA_COLUMN);
			
			EObject dataTypeObj = DoradoECoreUtils.getPropertyRefercence((EObject) t, "dataType");
			EObject dataPathObj = DoradoECoreUtils.getPropertyRefercence((EObject) t, "dataPath");
			//Case1:
			if (dataTypeObj != null) {
				// The raw value may carry brackets, which are stripped further down.
				dataTypeName = (String) DoradoECoreUtils.eGet(dataTypeObj, "value");
			} else if (dataPathObj != null) {
			//Case3:
				FeatureSelectWizard wizard = new FeatureSelectWizard(getInput(), (EObject) t, "dataPath");
				IWorkbench workbench = PlatformUI.getWorkbench();
				Shell shell = workbench.getActiveWorkbenchWindow().getShell();
				WizardDialog dialog = new WizardDialog(shell, wizard);
				dialog.setTitle("Select DataType");
				// Cancelling the dialog returns before anything is modified.
				int retCode = dialog.open();
				if (retCode != WizardDialog.OK) {
					return;
				} else {
					List<?> modelList = (List<?>) wizard.getSelectionModelElements();
					if (modelList != null) {
						// A BaseDataType anywhere in the selection aborts the whole action;
						// otherwise each element overwrites the name, so the last one selected
						// wins.
						for (int i = 0; i < modelList.size(); i++) {
							Object obj = modelList.get(i);
							if (obj instanceof BaseDataType) {
								return;
							} else if (obj instanceof GlobalDataType) {
								GlobalDataType dataType = (GlobalDataType) obj;
								dataTypeName = (String) DoradoECoreUtils.eGet(dataType.getObject(), "name");
							} else {
								dataTypeName = (String) DoradoECoreUtils.eGet((EObject) obj, "name");
							}
						}
					}
				}
			} else {
				//Case2:
				EObject dataSetObj = DoradoECoreUtils.getPropertyRefercence((EObject) t, "dataSet");
				String dataSetValue;
				// The dataSet value must be non-empty; it is matched against DataSet ids in this
				// resource only, and the first match supplies the dataType.
				if (dataSetObj != null && (dataSetValue = (String) DoradoECoreUtils.eGet(DoradoECoreUtils.getPropertyRefercence((EObject) t, "dataSet"), "value")) != null && !"".equals(dataSetValue)) {
					Collection<EObject> collections = ModelElementQuery.queryModelElementByIdOrName(rootModelElement, "DataSet", dataSetValue, "id");
					if (!collections.isEmpty()) {
						EObject ds = collections.iterator().next();
						EObject dt;
						if ((dt = DoradoECoreUtils.getPropertyRefercence(ds, "dataType")) != null) {
							dataTypeName = (String) DoradoECoreUtils.eGet(dt, "value");
						}
					}
				}
			}
			
			//根据dataTypeName，处理
			if(dataTypeName!=null && !"".equals(dataTypeName)){
				// Brackets are stripped, for example "[Employee]": first=0 gives "Employee]", then
				// cutting at the last "]" gives "Employee"; "List[Employee]" ends the same way.
				int first = StringUtils.indexOf(dataTypeName, "[");
				int last = StringUtils.lastIndexOf(dataTypeName, "]");
				
				if (first != -1) {
					dataTypeName = StringUtils.substring(dataTypeName, first + 1);
				}
				
				if (last != -1) {
					// The last "]" is searched again because the string may have been shortened,
					// which makes the earlier index stale.
					dataTypeName = StringUtils.substring(dataTypeName,0, StringUtils.lastIndexOf(dataTypeName,"]"));
				}
				
				// When the name is not found in this file, the project-wide query is tried; the
				// first match is used.
				Collection<EObject> dataTypes = ModelElementQuery.queryModelElementByIdOrName(rootModelElement, "DataType", dataTypeName, "name");
				if(dataTypes.isEmpty()){
					dataTypes = ModelQuery.queryModelElementFormProjectByIdOrName((IAdaptable) getInput().getAdapter(MultiPageEditorPart.class), "name", "DataType", dataTypeName);
				}
				
				if(dataTypes!=null && !dataTypes.isEmpty()) {
					EObject dataType = dataTypes.iterator().next();
					
					List<EObject> propList  = DoradoECoreUtils.getChildrenByClassName(dataType, GenerateDataTreeGridColumnAction.DATA_TYPE_ELEMENT);    
					List<Object> needRefreshedObjects = new ArrayList<Object>();
					needRefreshedObjects.add(t);
					
					//动态获取ruleName
					DoradoConfigRulesModelMeta meta = rulesConfig.getMetaOfModel(columnsEl);
					// The rule for DataColumn is found among the sub-children allowed under
					// Columns. If none matches, ruleName stays null and no columns are created.
					Iterator<Child> it = meta.getSubChildren().values().iterator();
					String ruleName = null;
					Rule rule = null;
					String nodeName;
					while (it.hasNext()) {
						Child c = it.next();
						rule = c.getRule();
						nodeName = rule.getNodeName();
						if (nodeName.equals(DATA_COLUMN)) {
							ruleName = rule.getName();
							break;
						}
					}
					
					//根据ruleName获取EClass
					EClass eClass = null;
					if(ruleName != null){
						eClass = rulesConfig.getEClassByNameAndRule(ruleName,rule);
					}
					
					if(eClass != null){
						// Maps each existing column's name to its column so that matching elements
						// are skipped.
						Map<Object, EObject> map = indexByName(columnList);
						for(int i=0;i<propList.size();i++){
							EObject prop = propList.get(i);
							String propName;
							propName = DoradoECoreUtils.getFeatureValue(prop, "name");
							EObject existColumn = map.get(propName);
							if(existColumn != null){
								continue;
							}
							
							//创建column-Element
							EObject columnEl = DoradoECoreUtils.create(rulesConfig, columnsEl, eClass);
							
							//创建Property-name
							EObject propertyNameEl = DoradoECoreUtils.create(rulesConfig, "Property");
							DoradoECoreUtils.eSet(propertyNameEl, "name","name");
							DoradoECoreUtils.eSet(propertyNameEl, "value", propName);
							DoradoECoreUtils.appendChild(columnEl, propertyNameEl);
							
							//创建Property-property
							EObject propertyEl = DoradoECoreUtils.create(rulesConfig, "Property");
							DoradoECoreUtils.eSet(propertyEl, "name","property");
							DoradoECoreUtils.eSet(propertyEl, "value", propName);
							DoradoECoreUtils.appendChild(columnEl, propertyEl);
							
							// Each column is added by its own CreateChildCommand under the feature
							// that holds it in Columns, so every column is a separate step on the
							// command stack.
							EStructuralFeature esf = DoradoECoreUtils.getFeature(columnsEl,columnEl);
							CommandParameter cpe = new CommandParameter(columnsEl, esf,columnEl);
							Command cmd = CreateChildCommand.create(this.getEditingDomain(),columnsEl, cpe, needRefreshedObjects);
							this.getEditingDomain().getCommandStack().execute(cmd);
						}
					}
				}
			}

			// 在dataTreeGridElement添加datatype属性
			EObject dataType = DoradoECoreUtils.getPropertyRefercence((EObject) t,"dataType");
			List<Object> needRefreshedObjects = new ArrayList<Object>(); 
			needRefreshedObjects.add(t);
			if(dataType != null){
				EStructuralFeature esf = DoradoECoreUtils.getFeature(dataType, "value");
				Command cmd = SetCommand.create(getEditingDomain(), dataType, esf, dataTypeName);
				this.getEditingDomain().getCommandStack().execute(cmd);
			}else if(dataTypeName != null){
				EObject element = DoradoECoreUtils.create(rulesConfig, "Property");
				DoradoECoreUtils.eSet(element, "name", "dataType");
				DoradoECoreUtils.eSet(element, "value", dataTypeName);
				EStructuralFeature esf = DoradoECoreUtils.getFeature((EObject) t, element);
				CommandParameter cpe = new CommandParameter((EObject) t, esf, element);
				Command cmd = CreateChildCommand.create(getEditingDomain(),(EObject) t, cpe, needRefreshedObjects);
				this.getEditingDomain().getCommandStack().execute(cmd);
			}
			// Expands one level so the generated columns are visible under the element.
			TreeViewer treeView = (TreeViewer) this.getInput().getAdapter(Viewer.class);
			treeView.expandToLevel(t, 1);
		} catch (Exception e) {
			// A failure is only printed; commands that have already run stay on the stack.
			e.printStackTrace();
		}
	}

	/**
	 * Keys are the non-empty name values of the columns. Columns without a name are left out, and
	 * a later column with the same name replaces an earlier one.
	 */
	private static Map<Object, EObject> indexByName(List<EObject> columns) {
		Map<Object, EObject> map = new HashMap<Object, EObject>();
		for (int i = 0; i < columns.size(); i++) {
			EObject column = columns.get(i);
			EObject name;
			if ((name = DoradoECoreUtils.getPropertyRefercence(column,"name")) != null) {
				String str = (String) DoradoECoreUtils.eGet(name, "value");
				if (str != null && !"".equals(str)) {
					map.put(str, column);
				}
			}
		}
		return map;
	}
}
