/*
 * Opens NewStencilViewFileWizard from a workbench action. run lets the superclass handle the
 * action first, then initializes the wizard with the workbench and the superclass's stored
 * selection and opens it on the inherited shell. Selection changes are ignored.
 */
package com.brivavia.ide.view.editor.actions;

import com.brivavia.ide.common.action.AbstractDoradoAction;
import com.brivavia.ide.view.editor.wizard.NewStencilViewFileWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

public class NewViewFileAction extends AbstractDoradoAction {

	@Override
	public void init(IWorkbenchWindow window) {
		super.init(window);
	}

	@Override
	public void run(IAction action) {
		super.run(action);
		NewStencilViewFileWizard wizard = new NewStencilViewFileWizard();
		wizard.init(window.getWorkbench(),selectionToPass);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.open();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

	@Override
	public void dispose() {

	}

}
