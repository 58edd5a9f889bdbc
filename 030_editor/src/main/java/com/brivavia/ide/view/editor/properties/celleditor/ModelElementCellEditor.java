/*
 * Cell editor whose dialog button opens a feature selection wizard and turns the chosen model
 * elements into one comma-separated string for the edited feature. Each chosen element is reduced
 * to its name, wrapped in square brackets when the wizard reports a non-empty selection type, and
 * prefixed with global: in the two cases the loop checks. Cancelling the dialog, or a null
 * selection list, returns null.
 */
package com.brivavia.ide.view.editor.properties.celleditor;

import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.internal.jface.DoradoWizardDialog;
import com.brivavia.ide.model.editor.model.BaseDataType;
import com.brivavia.ide.model.editor.model.GlobalDataType;
import com.brivavia.ide.model.editor.model.IDoradoModel;
import com.brivavia.ide.model.editor.properties.edit.celleditor.TextAndModelElementDialogCellEditor;
import com.brivavia.ide.view.editor.persistence.ModelElementQuery;
import com.brivavia.ide.view.editor.wizard.FeatureSelectWizard;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

public final class ModelElementCellEditor extends TextAndModelElementDialogCellEditor {

	public ModelElementCellEditor(IDoradoEditingSupport editingSupport, 
			IAdaptable adapter, 
			Composite parent, 
			int style, 
			EObject dataObject, 
			Object featureNameOrDataObject, 
			String featureName) {
		super(editingSupport, adapter, parent, style, dataObject, featureNameOrDataObject, featureName);
	}

	@Override
	protected final Object openDialogBox(Control cellEditorWindow) {
		FeatureSelectWizard selectWizard=new FeatureSelectWizard(adapter,object,this.featureName);
		String objectName=(String) DoradoECoreUtils.eGet(object, "name");
		// The first root of the resource adapted from the multi-page editor is the search scope
		// for the global data type check below, so that resource must not be empty.
		EObject eObject = (EObject)((Resource)((IAdaptable)adapter.getAdapter(MultiPageEditorPart.class)).getAdapter(Resource.class)).getContents().get(0);
		IWorkbench workbench = PlatformUI.getWorkbench();
		Shell shell=workbench.getActiveWorkbenchWindow().getShell();
		DoradoWizardDialog dialog=new DoradoWizardDialog(shell,selectWizard);
		dialog.setTitle("Select "+featureName);
		int result=dialog.open();
		int i=0;
		if(result==Dialog.OK){
			
			StringBuffer returnValue=new StringBuffer();
			List returnList=(List) selectWizard.getSelectionModelElements();
			String returnListType=selectWizard.getSelectionModelElmentsType();
			if(returnList!=null){
				
				for(i=0;i<returnList.size();i++){
					Object obj= null;
					Object eMember = returnList.get(i);
					if(eMember instanceof IDoradoModel){
						obj = ((IDoradoModel)eMember).getObject();
						// A model wrapper with no underlying object stands for itself, and its own
						// getName is used below.
						if(obj==null){
							obj=returnList.get(i);
						}
					}else if(eMember instanceof GlobalDataType){
						obj = ((GlobalDataType)eMember).getObject();
						String queryId=(String) DoradoECoreUtils.eGet((EObject)obj, "name");
						// A global data type gets the global: prefix only when a DataType with
						// that name exists in this editor's model; the prefix comes before the
						// opening bracket, as in global:[Order].
						Collection modelElements=ModelElementQuery.queryModelElementByIdOrName(eObject, "DataType", queryId,"name");
						if(modelElements!=null&&!modelElements.isEmpty()){
							returnValue.append("global:");
						}
					}else{
						obj = eMember;
					}
					if(!("".equals(returnListType))&&returnListType!=null)
						returnValue.append("[");
					// A parent element whose name equals the edited object's name is also marked
					// global:.
					if(featureName.equals("parent")&&((String)DoradoECoreUtils.eGet((EObject)obj, "name")).equals(objectName)){
						returnValue.append("global:");
					}
					if(obj instanceof BaseDataType){
						returnValue.append(((BaseDataType)obj).getName());
					}
					else if(obj instanceof IDoradoModel){
						returnValue.append(((IDoradoModel)obj).getName());
					}else{
						returnValue.append((String)DoradoECoreUtils.eGet((EObject)obj, "name"));
					}
					if(!("".equals(returnListType))&&returnListType!=null)
							returnValue.append("]");
					returnValue.append(",");
				}
				// Every item ends with a comma and this drops the last one: items a and b with a
				// selection type build "[a],[b]," and return "[a],[b]". An empty list returns an
				// empty string, because StringUtils.substring turns the end of -1 into a position
				// before the start.
				return StringUtils.substring(returnValue.toString(), 0, returnValue.toString().length()-1);
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
}
