/*
 * Dialog cell editor whose button opens NewHqlTextWizard with the feature name, the current value
 * as text and the owning object, and takes the wizard's text as the new value.
 */
package com.brivavia.ide.model.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.celleditor.TextDialogCellEditor;
import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;
import com.brivavia.ide.model.editor.wizard.NewHqlTextWizard;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class HqlTextDialogCellEditor extends TextDialogCellEditor {

	protected Text textField;
	protected Label label;
	protected Control contents;
	protected Composite editor;
	protected Object value = null;

	public HqlTextDialogCellEditor(IDoradoEditingSupport support,Composite parent,int style,EObject object,Object element,String featureName) {
		super(support,parent, style,object,element,featureName);
	}	

	protected Object openDialogBox(Control cellEditorWindow) {
		// The current value must not be null, since its toString seeds the wizard.
		NewHqlTextWizard newHqlTextWizard=new NewHqlTextWizard(featureName,doGetValue().toString(),object);
		IWorkbench workbanch=PlatformUI.getWorkbench();
		// Needs an active workbench window to parent the dialog.
		Shell shell=workbanch.getActiveWorkbenchWindow().getShell();
		WizardDialog dialog=new WizardDialog(shell,newHqlTextWizard);
		int result=dialog.open();			
		// WizardDialog.open returns Window.OK, which is 0, only when the wizard finishes; every
		// other result counts as cancel.
		if(result!=0){//cancel,then return null			
			return null;
		}		
		return newHqlTextWizard.getTextContent();
	}
}
