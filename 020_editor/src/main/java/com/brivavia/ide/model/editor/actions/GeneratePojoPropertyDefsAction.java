/*
 * Adds a BasePropertyDef child to the selected data-type model element for each field of a Java
 * class and its superclasses that has no entry yet. run gets the class name from matchType, which
 * is read only inside a ModelEditor, then from creationType, then from a type selection dialog. A
 * background job walks the class's supertype hierarchy and collects fields, with labels from
 * PropertyDef annotations. For each new field it queues one create-child command on the UI thread.
 */
package com.brivavia.ide.model.editor.actions;

import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.extension.actions.AbstractDoradoExtensionAction;
import com.brivavia.ide.model.editor.ModelEditor;
import com.brivavia.ide.model.editor.util.DoradoSignatureTypeConvert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.corext.codemanipulation.GetterSetterUtil;
import org.eclipse.jdt.internal.corext.util.JavaModelUtil;
import org.eclipse.jdt.internal.ui.dialogs.OpenTypeSelectionDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class GeneratePojoPropertyDefsAction extends AbstractDoradoExtensionAction{
	/**
	 * Compared with each annotation's element name in setAnnotaionLabel.
	 */
	public static final String PROPERTY_DEF_ANNOTAITON = "PropertyDef";
	/**
	 * Excluded by getAllFileds, so this serialization constant never becomes a property def.
	 */
	public static final String SERIAL_VERSION_UID = "serialVersionUID";
	private GeneratePojoPropertyDefsJob job;
	private String className;
	@Override
	public void run() {
		try {
			IAdaptable input = super.getInput();
			ISelection selection = (ISelection)input.getAdapter(ISelection.class);	
			// The cast assumes a structured selection, and only its first element is used.
			Object element =  ((IStructuredSelection)selection).getFirstElement();
			// Edit parts from the graphical view are unwrapped to their model, so both views lead
			// to the same EObject.
			if(element instanceof DoradoGraphicalEditPart){
				element = ((DoradoGraphicalEditPart)element).getModel();
			}
			if(element == null || !(element instanceof EObject)){
				return;
			}
			// The existing children are read here, before the job starts, so getFieldMap can tell
			// which fields already have defs.
			final List fieldsList = DoradoECoreUtils.getChildrenByClassName(element, "DataType-Element");
			// Reset because the field outlives one run; otherwise a name from an earlier run would
			// be used again.
			className = null;
			Object editorPart = input.getAdapter(IEditorPart.class);
			if(editorPart instanceof ModelEditor){
				className = (String)DoradoECoreUtils.eGet(element, "matchType");
				// An empty attribute may still be set through a referenced property object, whose
				// value attribute holds the class name.
				if(className == null || className.equals("")){
					EObject matchTypeObject = DoradoECoreUtils.getPropertyRefercence((EObject)element, "matchType");
					if(matchTypeObject != null){	
						className = (String) DoradoECoreUtils.eGet(matchTypeObject, "value");
					}	
				}
			}
			if(className == null || className.equals("")){
				className = (String)DoradoECoreUtils.eGet(element, "creationType");
				if(className == null || className.equals("")){
					EObject creationTypeObject = DoradoECoreUtils.getPropertyRefercence((EObject)element, "creationType");
					if(creationTypeObject != null){	
						className = (String) DoradoECoreUtils.eGet(creationTypeObject, "value");
					}	
				}
			}
			// The dialog opens only when neither attribute gives a name, and cancelling it ends
			// the action.
			if(className == null || className.equals("")){
				OpenTypeSelectionDialog dialog = new OpenTypeSelectionDialog(null, true,
		                PlatformUI.getWorkbench().getProgressService(),
		                null,
		                IJavaSearchConstants.TYPE);
			
				dialog.setTitle("Select Creation Type");
				int result = dialog.open();
				if (result != Window.OK) {
					return ;
				}
				Object[] types = dialog.getResult();
				IType type = null;
				if(types!=null && types.length>0){
					type = (IType) types [0];
				}
				
				if (type != null)
				className = type.getFullyQualifiedName();
			}
			
			// The dialog can close with OK but return no type, which leaves the name null.
			if(className == null || "".equals(className)){
				return;
			}
			
			job = new GeneratePojoPropertyDefsJob("Generate PropertyDefs",className
					,fieldsList,element);
			job.setPriority(Job.LONG);
			
			// Registering the job with the progress dialog before scheduling lets the dialog
			// follow it from the start.
			PlatformUI.getWorkbench().getProgressService().showInDialog(
					Display.getDefault().getActiveShell(),job);
			job.schedule();
			
			// The cast assumes the input adapts to a TreeViewer, which is then expanded one level
			// to show the element's children.
			TreeViewer viewer = (TreeViewer) super.getInput().getAdapter(Viewer.class);
			viewer.expandToLevel(element, 1);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();	
		}
	}
	/**
	 * Holds a copy of the name, existing children and target element, so later runs of the action
	 * do not affect a scheduled job.
	 */
	private class GeneratePojoPropertyDefsJob extends Job{
		String className;
		List fieldsList;
		Object element;

		public GeneratePojoPropertyDefsJob(String name, String className, List fieldsList, Object element) {
			super(name);
			this.className = className;
			this.fieldsList = fieldsList;
			this.element = element;
		}
		
		protected IStatus run(IProgressMonitor monitor) {
			IProject project = (IProject) getInput().getAdapter(IProject.class);
			// Twenty units are declared, but only three are reported as worked before done.
			monitor.beginTask("Start generate pojo propertydefs",20);
			IJavaProject javaProject = JavaCore.create(project);
			IType result = null;
			List<DoradoField> doradoFields = new ArrayList<DoradoField>();
			try {
				// A null result means the type is not on the project's build path; the job then
				// reports success without changing anything.
				result = javaProject.findType(className);
				if(result!= null){
				// getAllClasses covers the type and its superclasses, so inherited fields are
				// included but interface constants are not.
				ITypeHierarchy typeHierarchy =result.newSupertypeHierarchy(null);
					IType[] types = typeHierarchy.getAllClasses();
					doradoFields = getAllFileds(types);
					Map map = getFieldMap(fieldsList);
					monitor.worked(1);
					
					for(int i=0;i<doradoFields.size();i++){
						DoradoField doradoField = doradoFields.get(i);
						// A null type means the field's type has no conversion, and that field is
						// skipped.
						String type = DoradoSignatureTypeConvert.convertDoradoType(doradoField.getField(),getInput());
						if(type != null){
							String fieldName = doradoField.getField().getElementName();
							// A name already present among the element's children is skipped, so
							// running the action again adds no duplicates.
							EObject object = (EObject)MapUtils.getObject(map, fieldName);
							if (object == null) {
								Collection collection = new ArrayList();
								collection.add(element);
								// The def is built detached and filled in completely before the
								// command attaches it.
								EObject descObject = DoradoECoreUtils.create((DoradoRulesConfig) GeneratePojoPropertyDefsAction.this.getInput().getAdapter(DoradoRulesConfig.class), "BasePropertyDef");
								
								DoradoECoreUtils.eSet(descObject, "name", fieldName);
								// Only non-String types get a dataType Property; for example, a
								// field converted to "Date" gets name dataType and value Date.
								if(!type.equals("String")){
									EObject propertyObject = DoradoECoreUtils.createChild(descObject, "Property", (DoradoRulesConfig) GeneratePojoPropertyDefsAction.this.getInput().getAdapter(DoradoRulesConfig.class));
									DoradoECoreUtils.eSet(propertyObject,"name","dataType");
									DoradoECoreUtils.eSet(propertyObject,"value",type);
								}
							
								
								String label = doradoField.getAnnotationLabel();
								if(label != null && !"".equals(label)){
									// The label goes into its own Property child, next to
									// dataType when there is one.
									EObject propertyObject = DoradoECoreUtils.createChild(descObject, "Property", (DoradoRulesConfig) GeneratePojoPropertyDefsAction.this.getInput().getAdapter(DoradoRulesConfig.class));
									DoradoECoreUtils.eSet(propertyObject,"name","label");
									DoradoECoreUtils.eSet(propertyObject,"value",label);
								}
								// Finds the feature of the element that can hold the new def.
								EStructuralFeature feature = DoradoECoreUtils.getFeature((EObject)element,descObject);
								CommandParameter commandParameter = new CommandParameter((EObject)element,feature,descObject);
								final Command command = CreateChildCommand.create(getEditingDomain(), (EObject)element, commandParameter, collection);
								// Execution is posted to the SWT UI thread because the command
								// changes the model shown in viewers. Each field gets its own
								// command, so each one is a separate undo step.
								Display.getDefault().asyncExec(new Runnable(){
									public void run() {
										try {
											getEditingDomain().getCommandStack().execute(command);
										} catch (Exception e) {											
											e.printStackTrace();
										}
									}
								});
							}
						}
					}
				}
				// Also reached when findType returned null.
				monitor.subTask("Generate pojo propertydefs successfully");
				monitor.worked(2);
				monitor.done();
				return Status.OK_STATUS;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any failure ends the job with an error status; commands already queued still run.
			monitor.done();
			return new Status(IStatus.ERROR, GeneratePojoPropertyDefsAction.class.getName(), IStatus.OK, "Generate pojo propertydefs failed", null);
		}
	}
	/**
	 * Maps each existing child's name to the child; with duplicate names the last child wins.
	 */
	private Map getFieldMap(List fieldsList) {
		Map map = new HashMap();
		for(int j=0;j<fieldsList.size();j++){
			EObject object = (EObject)fieldsList.get(j);
			String oldFieldName = (String)DoradoECoreUtils.eGet(object, "name");
			map.put(oldFieldName, object);	
		}
		return map;
	}
	
	/**
	 * Collects fields across the given classes, keeping only the first field seen for each name.
	 * On a JavaModelException it returns what it gathered so far.
	 */
	private List getAllFileds(IType[] types) {
		ArrayList list = new ArrayList();
		HashMap<String, IField> map = new HashMap<String,IField>();
		try {
			for(int i=0 ;i<types.length;i++){	
				IField[] fields = types[i].getFields();
				types[i].getMethods();
				for(int j = 0;j<fields.length;j++){
					String fieldName = fields[j].getElementName();
					// The map holds names already taken, so a field hidden in a subclass or
					// superclass is listed once.
					if(!fieldName.equals(SERIAL_VERSION_UID)&&map.get(fieldName)==null){
						DoradoField doradoField = new DoradoField(fields[j]);
						
						IAnnotation[] annotation = doradoField.getField().getAnnotations();
						setAnnotaionLabel(doradoField, annotation);
							
						// With no label on the field, it falls back to a PropertyDef on the
						// no-argument getter that GetterSetterUtil names for it, looked up in the
						// declaring type.
						if(doradoField.getAnnotationLabel()==null){
							String name = GetterSetterUtil.getGetterName(fields[j], null);
							IMethod method = JavaModelUtil.findMethod(name, new String[] {}, false, types[i]);
							if(method != null){
								annotation = method.getAnnotations();
								setAnnotaionLabel(doradoField, annotation);
							}
						}
						list.add(doradoField);
						map.put(fieldName, fields[j]);
					}
				}	
			}
			return list;
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Leaves the label unchanged when no PropertyDef label is found, so a null label stays null.
	 * When several label pairs match, the last one wins, and the cast assumes a String value.
	 */
	private void setAnnotaionLabel(DoradoField doradoField,
			IAnnotation[] annotation) throws JavaModelException {
		for(int k=0;k<annotation.length;k++){
			if(annotation[k].getElementName().equals(PROPERTY_DEF_ANNOTAITON)){
				IMemberValuePair[] memberValuePair =  annotation[k].getMemberValuePairs();
				for(int n=0;n<memberValuePair.length;n++){
					if(memberValuePair[n].getMemberName().equals("label")){
						doradoField.setAnnotationLabel((String)memberValuePair[n].getValue());
					}
				}
			}
		}
	}
	
}
