/*
 * Generates AutoFormElement children for the selected editor node, one for each field of its
 * resolved data type and of that type's ancestors. run works out a data type name in one of two
 * ways: from the node's dataType property, or from the DataSet named by its dataSet property,
 * narrowed step by step along its dataPath. When no type object results, run asks the user to pick
 * one through a wizard. collectDataTypes then gathers the named DataType and, through its parent
 * attribute, each ancestor, searching the open document before the project. A background job
 * indexes existing AutoFormElement children by name, skips fields already present and adds the
 * rest through commands executed on the editing domain's command stack on the UI thread.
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
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.progress.IProgressService;

public class GenerateAutoFormElementsAction extends AbstractDoradoExtensionAction {
	/**
	 * Node name from the rules metadata that marks a child as an AutoFormElement when
	 * mapElementsByName builds its name index.
	 */
	public static final String AUTO_FORM_ELEMENT_NODE_NAME="AutoFormElement";
	/**
	 * Class name of the field children the job reads from each DataType.
	 */
	public static final String DATA_TYPE_ELEMENT = "DataType-Element";
	/**
	 * Class name of the AutoForm children gathered from the selected node before generation.
	 */
	public static final String AUTO_FORM_ELEMENT="AutoForm-Element";
	/**
	 * Set by collectDataTypes once a name carries the global: marker; run resets it to false
	 * before each collection, so an earlier run cannot force project-only lookups.
	 */
	private boolean globalScope;
	/**
	 * Root object of the edited resource, set during resolution and used by every in-document
	 * DataSet and DataType query.
	 */
	private EObject modelRoot;
	private DoradoRulesConfig rulesConfig;
	/**
	 * Existing AutoForm-Element children of the selected node, handed to the job so their names
	 * are skipped.
	 */
	private List autoFormElements;
	private GenerateAutoFormElementsJob job;
	/**
	 * Resolves a data type for the first selected node and schedules the generation job; a
	 * cancellation or a failed resolution ends the action without a message, and exceptions are
	 * only printed.
	 */
	public void run() {
		Object container = null;
		EObject parent=null;
		
		// The editor input supplies the tree selection as an adapter; only its first element is
		// used, so a multi-selection acts on one node.
		IStructuredSelection ssel = (IStructuredSelection)getInput().getAdapter(ISelection.class);
		container = ssel.getFirstElement();		
		String dataTypeName = null;
		try{
			// An empty selection or anything other than an EObject ends the action before any
			// field is set.
			if(container==null || !(container instanceof EObject)){
				return;
			}
			this.rulesConfig = getConfig();
			IAdaptable pageEditor=(IAdaptable)getInput().getAdapter(MultiPageEditorPart.class);	
			Resource model=(Resource)pageEditor.getAdapter(Resource.class);
			// The first content object of the resource is taken as the document root for the
			// DataSet and DataType queries.
			modelRoot=(EObject)model.getContents().get(0);
			parent = (EObject)container;		
			List autoForm = DoradoECoreUtils.getChildrenByClassName(parent, AUTO_FORM_ELEMENT);
			this.autoFormElements = autoForm;
			EObject dataPathObject=DoradoECoreUtils.getPropertyRefercence(parent, "dataPath");				
			EObject dataTypeObject=DoradoECoreUtils.getPropertyRefercence(parent, "dataType");
			String dataSetId=DoradoECoreUtils.getFeatureValue(parent,"dataSet");			
			// An explicit dataType property takes precedence: its value becomes the name and the
			// property object itself counts as found, so dataPath is ignored and the confirmation
			// dialog below is skipped.
			if(dataTypeObject != null){
				dataTypeName=(String)DoradoECoreUtils.eGet(DoradoECoreUtils.getPropertyRefercence(parent,"dataType"), "value");
			}else if(dataSetId != null && !"".equals(dataSetId)){
				// The DataSet is matched on its id; with several matches only the first is used.
				Collection dataSet = ModelElementQuery.queryModelElementByIdOrName(modelRoot, "DataSet", dataSetId, "id");
				if(!dataSet.isEmpty()){
					EObject dataSetObject = (EObject)dataSet.iterator().next();
					dataTypeName = DoradoECoreUtils.getFeatureValue(dataSetObject, "dataType");
				}
				if(dataTypeName != null && !"".equals(dataTypeName)){
					//去掉数据类型名外层的方括号
					if((StringUtils.indexOf(dataTypeName, "[")==0) && (StringUtils.lastIndexOf(dataTypeName, "]")>0)){
						dataTypeName = StringUtils.substringBetween(dataTypeName, "[", "]");
					}
					// Lookup order is the open document first, then the whole project; the first
					// match is taken.
					Collection dataTypeCollection=ModelElementQuery.queryModelElementByIdOrName(modelRoot ,"DataType", dataTypeName, "name");
					if(dataTypeCollection.isEmpty()){
						dataTypeCollection=ModelQuery.queryModelElementFormProjectByIdOrName((IAdaptable)getInput().getAdapter(MultiPageEditorPart.class), "name","DataType",dataTypeName);
				
					}
					if(!dataTypeCollection.isEmpty()){
						dataTypeObject=(EObject)dataTypeCollection.iterator().next();	
					}			
					// Each dataPath segment after the first narrows the type: the name reached
					// from the current type through the segment becomes the next type to look up,
					// so a path a.b.c walks from the DataSet's type through b to c.
					if(dataPathObject != null){
						List pathList=getPathes(parent, dataPathObject);
						// An empty segment list means the path names nothing past its first part,
						// so no type is resolved and the user is asked instead.
						if(!pathList.isEmpty()&& pathList != null){
							for(int index=0;index<pathList.size();index++){
								String path=((String)pathList.get(index));
								dataTypeName=DoradoECoreUtils.getDataTypeNameWithPath(dataTypeObject, path);
								//去掉数据类型名外层的方括号
								if((StringUtils.indexOf(dataTypeName, "[")==0) && (StringUtils.lastIndexOf(dataTypeName, "]")>0)){
									dataTypeName = StringUtils.substringBetween(dataTypeName, "[", "]");
								}
								// A segment with no resolvable name, or a name with no matching
								// DataType below, clears the type object and stops the walk, which
								// leads to the manual selection prompt.
								if(dataTypeName == null){
									dataTypeObject=null;
									break;
								}
								Collection pathDataTypeCollection=ModelElementQuery.queryModelElementByIdOrName(modelRoot ,"DataType", dataTypeName, "name");
								if(pathDataTypeCollection.isEmpty()){
									pathDataTypeCollection=ModelQuery.queryModelElementFormProjectByIdOrName((IAdaptable)getInput().getAdapter(MultiPageEditorPart.class), "name","DataType",dataTypeName);							
								}
								if(!pathDataTypeCollection.isEmpty()){
									dataTypeObject=(EObject)pathDataTypeCollection.iterator().next();									
								}else{
									dataTypeName=null;
									dataTypeObject=null;
									break;
								}
							}
						}else{//找不到数据路径，直接不让往下走
							dataTypeName=null;
							dataTypeObject=null;
						}
					}
				}
			}
			
			// Reached when no route produced a type object. Choosing No keeps whatever name was
			// derived so far; a name whose lookup failed still reaches collectDataTypes, which
			// then finds nothing and stops.
			if(dataTypeObject == null){				
				IWorkbench workbench = PlatformUI.getWorkbench();	
				Shell shell = workbench.getActiveWorkbenchWindow().getShell();
				MessageDialog dialog = new MessageDialog	(
						shell, 
						"Confirm",
						null, 
						Messages.GenerateAutoFormElementsAction_Confirm_Manually_Select_DataType,
						6, 
						new String[]{IDialogConstants.YES_LABEL,IDialogConstants.NO_LABEL},
					    0); 
				// open returns the index of the pressed button, so 0 is Yes; any other result
				// takes the default branch and leaves the name as it was.
				switch (dialog.open()) {
					case 0:
						FeatureSelectWizard featureSelectWizard = new FeatureSelectWizard(getInput(),parent,"dataPath"); 			
					    WizardDialog shellDialog = new WizardDialog(shell,featureSelectWizard);	
					    shellDialog.setTitle("Select DataType");
					    int result = shellDialog.open(); 		    
					    if(result != Dialog.OK){
					    	dataTypeName=null;
							break;
					    }		    
					    List selectModelElements = (List)featureSelectWizard.getSelectionModelElements();
					    if(selectModelElements != null){
						    // With several selected elements the last one wins; a BaseDataType
						    // clears the name and stops the scan, which ends the action below.
						    for (int i = 0; i< selectModelElements.size(); i++) {
						    	Object element = selectModelElements.get(i);
						    	if(element instanceof BaseDataType){
						    		dataTypeName=null;
									break;
						    	}else if(element instanceof GlobalDataType){
						    		EObject object = (EObject) ((GlobalDataType) element).getObject();
						    		dataTypeName = (String)DoradoECoreUtils.eGet(object, "name");
						    	}else{		    			    	
							    	dataTypeName = (String)DoradoECoreUtils.eGet((EObject)element, "name");
						    	}
						    }
					    }
					  break;
					default: 
					  break;	
			  	}
			}
			// Nothing can be generated without a name, whether the wizard was cancelled,
			// resolution failed or a base type was chosen.
			if(dataTypeName == null || "".equals(dataTypeName)){
				return ;
			}
			//去掉数据类型名外层的方括号
			int fromBracket=StringUtils.indexOf(dataTypeName, "[");
			int toBracket=StringUtils.lastIndexOf(dataTypeName, "]");
			// Brackets are stripped again to cover names from the dataType property or the wizard:
			// text up to the first [ is dropped, then the last ] is searched for again in the
			// shortened string, so [Order] becomes Order] and then Order; toBracket serves only as
			// a flag.
			if(fromBracket != -1){
				dataTypeName=StringUtils.substring(dataTypeName, fromBracket+1);
			}
			if(toBracket != -1){
				dataTypeName=StringUtils.substring(dataTypeName, 0, StringUtils.lastIndexOf(dataTypeName, "]"));
			}
			this.globalScope = false;
			// The collection receives the named type first and then each ancestor, which fixes the
			// order in which the job visits them.
			Collection dataTypes = collectDataTypes(dataTypeName, new ArrayList());
			if(dataTypes == null || dataTypes.isEmpty()){
				return ;
			}
			
			// The selected node passed here becomes the parent of every created element, and the
			// captured AutoForm children seed the job's name index.
			job=new GenerateAutoFormElementsJob(this,"Generate AutoFormElement",dataTypes,rulesConfig,autoFormElements,container);
			job.setPriority(Job.DECORATE);
			IProgressService service=PlatformUI.getWorkbench().getProgressService();
			Display display=Display.getDefault();	
			// The progress service attaches a progress dialog on the active shell to the job; the
			// job itself starts only when scheduled on the next line.
			service.showInDialog(display.getActiveShell(),job);
			job.schedule();		

	
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	/**
	 * Repeats run's resolution steps and returns the resulting name instead of scheduling
	 * anything, refreshing rulesConfig, modelRoot and autoFormElements on the way. It returns null
	 * when the wizard is cancelled or a base type is chosen. Otherwise the incoming name comes
	 * back unchanged unless a step replaces it, and the result may name a type that was never
	 * found.
	 */
	private String resolveDataTypeName(Object container,String dataTypeName){
		this.rulesConfig = getConfig();
		IAdaptable pageEditor=(IAdaptable)getInput().getAdapter(MultiPageEditorPart.class);	
		Resource model=(Resource)pageEditor.getAdapter(Resource.class);
		modelRoot=(EObject)model.getContents().get(0);
		this.autoFormElements = DoradoECoreUtils.getChildrenByClassName(container, AUTO_FORM_ELEMENT);
		EObject parent = (EObject)container;
		EObject dataPathObject=DoradoECoreUtils.getPropertyRefercence(parent, "dataPath");				
		EObject dataTypeObject=DoradoECoreUtils.getPropertyRefercence(parent, "dataType");
		String dataSetId=DoradoECoreUtils.getFeatureValue(parent,"dataSet");			
		if(dataTypeObject != null){
			dataTypeName=(String)DoradoECoreUtils.eGet(DoradoECoreUtils.getPropertyRefercence(parent,"dataType"), "value");
		}else if(dataSetId != null && !"".equals(dataSetId)){
			Collection dataSet = ModelElementQuery.queryModelElementByIdOrName(modelRoot, "DataSet", dataSetId, "id");
			if(!dataSet.isEmpty()){
				EObject dataSetObject = (EObject)dataSet.iterator().next();
				dataTypeName = DoradoECoreUtils.getFeatureValue(dataSetObject, "dataType");
			}
			if(dataTypeName != null && !"".equals(dataTypeName)){
				//去掉数据类型名外层的方括号
				if((StringUtils.indexOf(dataTypeName, "[")==0) && (StringUtils.lastIndexOf(dataTypeName, "]")>0)){
					dataTypeName = StringUtils.substringBetween(dataTypeName, "[", "]");
				}
				Collection dataTypeCollection=ModelElementQuery.queryModelElementByIdOrName(modelRoot ,"DataType", dataTypeName, "name");
				if(dataTypeCollection.isEmpty()){
					dataTypeCollection=ModelQuery.queryModelElementFormProjectByIdOrName((IAdaptable)getInput().getAdapter(MultiPageEditorPart.class), "name","DataType",dataTypeName);
				}
				if(!dataTypeCollection.isEmpty()){
					dataTypeObject=(EObject)dataTypeCollection.iterator().next();	
				}			
				if(dataPathObject != null){
					List pathList=getPathes(parent, dataPathObject);
					if(!pathList.isEmpty()&& pathList != null){
						for(int index=0;index<pathList.size();index++){
							String path=((String)pathList.get(index));
							dataTypeName=DoradoECoreUtils.getDataTypeNameWithPath(dataTypeObject, path);
							//去掉数据类型名外层的方括号
							if((StringUtils.indexOf(dataTypeName, "[")==0) && (StringUtils.lastIndexOf(dataTypeName, "]")>0)){
								dataTypeName = StringUtils.substringBetween(dataTypeName, "[", "]");
							}
							if(dataTypeName == null){
								dataTypeObject=null;
								break;
							}
							Collection pathDataTypeCollection=ModelElementQuery.queryModelElementByIdOrName(modelRoot ,"DataType", dataTypeName, "name");
							if(pathDataTypeCollection.isEmpty()){
								pathDataTypeCollection=ModelQuery.queryModelElementFormProjectByIdOrName((IAdaptable)getInput().getAdapter(MultiPageEditorPart.class), "name","DataType",dataTypeName);							
							}
							if(!pathDataTypeCollection.isEmpty()){
								dataTypeObject=(EObject)pathDataTypeCollection.iterator().next();									
							}else{
								dataTypeName=null;
								dataTypeObject=null;
								break;
							}
						}
					}else{//找不到数据路径，直接不让往下走
						dataTypeName=null;
						dataTypeObject=null;
					}
				}
			}
		}
		if(dataTypeObject == null){				
			IWorkbench workbench = PlatformUI.getWorkbench();	
			Shell shell = workbench.getActiveWorkbenchWindow().getShell();
			MessageDialog dialog = new MessageDialog	(
					shell, 
					"Confirm",
					null, 
					Messages.GenerateAutoFormElementsAction_Confirm_Manually_Select_DataType,
					6, 
					new String[]{IDialogConstants.YES_LABEL,IDialogConstants.NO_LABEL},
				    0); 
			switch (dialog.open()) {
				case 0:
					FeatureSelectWizard featureSelectWizard = new FeatureSelectWizard(getInput(),parent,"dataPath"); 			
				    WizardDialog shellDialog = new WizardDialog(shell,featureSelectWizard);	
				    shellDialog.setTitle("Select DataType");
				    int result = shellDialog.open(); 		    
				    if(result != Dialog.OK){
				    	return null;
				    }		    
				    List selectModelElements = (List)featureSelectWizard.getSelectionModelElements();
				    if(selectModelElements != null){
					    for (int i = 0; i< selectModelElements.size(); i++) {
					    	Object element = selectModelElements.get(i);
					    	if(element instanceof BaseDataType){
					    		return null;
					    	}else if(element instanceof GlobalDataType){
					    		EObject object = (EObject) ((GlobalDataType) element).getObject();
					    		dataTypeName = (String)DoradoECoreUtils.eGet(object, "name");
					    	}else{		    			    	
						    	dataTypeName = (String)DoradoECoreUtils.eGet((EObject)element, "name");
					    	}
					    }
				    }
				  break;
				default: 
				  break;	
		  	}
		}
		return dataTypeName;
	}
	/**
	 * Splits the parent's dataPath on dots, with adjacent dots counting as one, and returns one
	 * plain name for each segment after the first. Text up to a # is dropped, a leading [..] is
	 * unwrapped and a trailing [..] is cut off, so a.#b.[c].d[0] gives b, c, d. dataPathObject
	 * only gates the work; the path text itself is read from the parent's dataPath feature.
	 */
	public List getPathes(Object parent,EObject dataPathObject){
		List pathList=new ArrayList();
		if(dataPathObject != null){
			String dataPath=DoradoECoreUtils.getFeatureValue((EObject)parent, "dataPath");
			String[] path=StringUtils.split(dataPath,".");
			for(int i=1;i<path.length;i++){
				String nodePath = path[i];
				int index = StringUtils.indexOf(nodePath, "#");
				if(index>=0){
					nodePath = nodePath.substring(index+1);
				}
				int pathEntity=StringUtils.indexOf(nodePath, "[");
				if(pathEntity==0){
					nodePath = StringUtils.substringBetween(nodePath, "[", "]");
				}else if(pathEntity>0){
					nodePath = StringUtils.substringBefore(nodePath, "[");
				}
				pathList.add(nodePath);
			}
		}
		return pathList;
	}
	/**
	 * Adds the DataTypes matching the name to collection and returns it, then recurses through the
	 * first match's parent attribute to add each ancestor; an unmatched name ends the chain. When
	 * a name has several matches, all of them are added but only the first one's parent is
	 * followed.
	 */
	private Collection collectDataTypes(String dataTypeName,Collection collection) {
		// "global:" may appear anywhere in the name, but exactly seven leading characters are
		// dropped. Once set, globalScope stays true for the rest of this collection, so later
		// lookups search only the project.
		if(StringUtils.indexOf(dataTypeName, "global:") != -1){
			this.globalScope = true;
			dataTypeName=StringUtils.substring(dataTypeName, 7);
		}
		// Same bracket stripping as in run, so a name written as [Base] is looked up as Base.
		int fromBracket=StringUtils.indexOf(dataTypeName, "[");
		int toBracket=StringUtils.lastIndexOf(dataTypeName, "]");
		if(fromBracket != -1){
			dataTypeName=StringUtils.substring(dataTypeName, fromBracket+1);
		}
		if(toBracket != -1){
			dataTypeName=StringUtils.substring(dataTypeName, 0, StringUtils.lastIndexOf(dataTypeName, "]"));
		}
		List results=new ArrayList();
		if(this.globalScope){	
				Collection dataTypes=ModelQuery.queryModelElementFormProjectByIdOrName((IAdaptable)getInput().getAdapter(MultiPageEditorPart.class), "name","DataType",dataTypeName);
				if(dataTypes != null){
					results.addAll(dataTypes);
				}
		}else{
			// Outside global scope the document is searched first, and the project only when the
			// document has no match.
			Collection dataTypeCollection=ModelElementQuery.queryModelElementByIdOrName(modelRoot ,"DataType", dataTypeName, "name");
			if(dataTypeCollection.isEmpty()){
				dataTypeCollection=ModelQuery.queryModelElementFormProjectByIdOrName((IAdaptable)getInput().getAdapter(MultiPageEditorPart.class), "name","DataType",dataTypeName);
		
			}
			if(dataTypeCollection != null){
				results.addAll(dataTypeCollection);
			}
		}
		if(!results.isEmpty()){
			EObject result=(EObject)results.iterator().next();
			// parent is read from the first match; a non-empty value, even one carrying global: or
			// brackets, goes through the same normalisation in the recursive call.
			String parent = (String)DoradoECoreUtils.eGet(result, "parent");
			collection.addAll(results);
			if(parent != null && !"".equals(parent)){
				collectDataTypes(parent,collection);
			}
		}
		return collection;
	}

	/**
	 * Indexes the children whose rules metadata node name is AutoFormElement by the value of their
	 * name property. Children without that property are left out, and a repeated name keeps the
	 * later element. Only the two caught exception types are absorbed, in which case the entries
	 * mapped so far are returned.
	 */
	private static Map mapElementsByName(List list,DoradoRulesConfig rulesConfig){
		Map map = new HashMap();
		try{
			for(int i=0;i<list.size();i++){
				EObject model = (EObject)list.get(i);
				DoradoConfigRulesModelMeta modelMeta = rulesConfig.getMetaOfModel(model);
				if(modelMeta.getNodeName().equals(AUTO_FORM_ELEMENT_NODE_NAME)){
					EObject nameObject = DoradoECoreUtils.getPropertyRefercence(model, "name");
					if(nameObject != null){
						String name = (String)DoradoECoreUtils.eGet(nameObject, "value");
						map.put(name, model);
					}
				}
			}
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}catch(SecurityException e){
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 在后台任务中为数据类型的各字段生成 AutoFormElement。
	 */
	static class GenerateAutoFormElementsJob extends Job{
		/**
		 * Data types to process, the named one first and then its ancestors.
		 */
		private Collection modelElements;
		private DoradoRulesConfig rulesConfig;
		/**
		 * Existing AutoForm children used to seed the name index.
		 */
		private List fieldList;
		/**
		 * Selected node that owns every created element and is expanded afterwards.
		 */
		Object element;
		GenerateAutoFormElementsAction action;
		public GenerateAutoFormElementsJob(GenerateAutoFormElementsAction action, 
														String name,
														Collection modelElements,
														DoradoRulesConfig configRules,
														List fieldList,
														Object element){
			super(name);
			this.action=action;
			this.modelElements=modelElements;
			this.rulesConfig=configRules;
			this.fieldList = fieldList;
			this.element = element;
		}
		/**
		 * Runs on a worker thread: each new element is built here, but every insertion is handed
		 * to the UI thread as a command. Any exception yields an error status.
		 */
		protected IStatus run(IProgressMonitor monitor){
			try{
				int step=2;						
				
				Map map = mapElementsByName(fieldList, rulesConfig);
				for (Iterator it = modelElements.iterator(); it.hasNext();) {
					EObject dataTypeObject = (EObject) it.next();
					List list = DoradoECoreUtils.getChildrenByClassName(dataTypeObject, DATA_TYPE_ELEMENT);
					ArrayList feature = new ArrayList();
					EClass autoEClass = null;
					String nodeName = null;
					// The selected node serves both as the owner passed to the create command and
					// as the single entry of its selection collection.
					feature.add(element);
					DoradoConfigRulesModelMeta modelMeta = rulesConfig.getMetaOfModel((EObject)element);
					Map children = modelMeta.getChildren();
					Rule rule = null;
					 // The first child rule whose node name is AutoFormElement is looked up in the
					 // parent's rules metadata; that rule's name picks the EClass to instantiate.
					 // Without such a rule nodeName stays null, and nothing is generated for this
					 // type.
					 for(Iterator it1=children.values().iterator();it1.hasNext();){
			   	    	 Child child = (Child)it1.next();
			   	    	 rule = child.getRule();
			   	    	 String ruleName = rule.getNodeName();
			   	    	 if(ruleName.equals("AutoFormElement")){
						   	nodeName = child.getRule().getName();
						    break;
				    	 }
				     }
					
					if(nodeName != null){
						autoEClass=rulesConfig.getEClassByNameAndRule(nodeName,rule);					
					}
					if(autoEClass != null){
						// Field names are checked against the AutoForm-Element children
						// captured when the action ran and those created by this job.
						for(int i=0;i<list.size();i++){
							EObject model = (EObject)list.get(i);
							String name = DoradoECoreUtils.getFeatureValue(model, "name");
							EObject autoFormElement = (EObject)MapUtils.getObject(map,name);	
							if(autoFormElement == null){
								// The element is created against the selected node and given
								// Property children name and property, both holding the field
								// name; a field named qty yields name=qty and property=qty.
								EObject feature2 = (EObject)DoradoECoreUtils.create(this.rulesConfig, (EObject)feature.get(0), autoEClass);
								EObject nameObject = DoradoECoreUtils.create(rulesConfig, "Property");
								DoradoECoreUtils.eSet(nameObject, "name", "name");															
								DoradoECoreUtils.eSet(nameObject, "value", name);	
								DoradoECoreUtils.appendChild(feature2, nameObject);	
								
								EObject property = DoradoECoreUtils.create(rulesConfig, "Property");
								DoradoECoreUtils.eSet(property, "name", "property");															
								DoradoECoreUtils.eSet(property, "value", name);	
								DoradoECoreUtils.appendChild(feature2, property);
								// Recording the new element at once stops a field of the same name
								// in an ancestor type from producing a second element, even before
								// the queued command has run.
								map.put(name, feature2);
								
								//创建命令，并向模型中添加此元素
								EStructuralFeature feature3=DoradoECoreUtils.getFeature((EObject)feature.get(0), feature2);
								// The new element is inserted under the feature of the selected
								// node that DoradoECoreUtils.getFeature returns for it.
								CommandParameter param=new CommandParameter((EObject)feature.get(0), feature3, feature2);
								final Command command = CreateChildCommand.create(action.getEditingDomain(),(EObject)feature.get(0) , param, feature);
								// Command execution and tree expansion touch the editor and its
								// viewer, so they run later on the UI thread; by then this loop
								// may have moved on or the job may have finished.
								Display.getDefault().asyncExec(new Runnable(){
									@SuppressWarnings("restriction")
									public  void run(){
										try{
											action.getEditingDomain().getCommandStack().execute(command);
											TreeViewer treeViewer = (TreeViewer) action.getInput().getAdapter(Viewer.class);
											// Opens the selected node one level so the added child
											// is visible.
											treeViewer.expandToLevel(element, 1);
										}catch(Exception e){
											e.printStackTrace();
										} 
									}
								});	
							}
						}				
					}
				}		
				monitor.subTask("Generate autoform elements successfully");
				monitor.worked(step);
				monitor.done();
				return Status.OK_STATUS;
			}catch(Exception e){
				e.printStackTrace();
				// Any exception ends the job with an error status.
				return new Status(IStatus.ERROR, GenerateAutoFormElementsAction.class.getName(), e.getMessage(), e);
			}
		}
	}
}
