/*
 * Opens the wizard for creating a new DB model file when the action runs. The wizard gets the
 * workbench of the inherited window and the inherited selectionToPass. It then opens modally in a
 * WizardDialog on the inherited shell, so run blocks until the dialog closes.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.common.action.AbstractDoradoAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

public class NewDBModelFileAction extends AbstractDoradoAction {

	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
		super.init(window);
	}

	@Override
	public void run(IAction action) {
		super.run(action);
		NewDBModelFileWizard newViewFileWizard = new NewDBModelFileWizard();
		newViewFileWizard.init(window.getWorkbench(), selectionToPass);
		WizardDialog dlg = new WizardDialog(shell, newViewFileWizard);
		dlg.open();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
