/*
 * Opens a modal wizard dialog for creating a new model file. The empty dispose and
 * selectionChanged methods mean the selection is not tracked here.
 */
package com.brivavia.ide.model.editor.actions;

import com.brivavia.ide.common.action.AbstractDoradoAction;
import com.brivavia.ide.model.editor.wizard.NewModelFileWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

public class NewModelFileAction extends AbstractDoradoAction{
	public void dispose() {
	
	}

	public void init(IWorkbenchWindow window) {
		super.init(window);
	}

	public void run(IAction action) {
		super.run(action);
		NewModelFileWizard newModelFileWizard = new NewModelFileWizard();
		// Uses the window, shell and selectionToPass inherited from the base action, after the
		// base run has been called.
		newModelFileWizard.init(window.getWorkbench(), selectionToPass);
		WizardDialog dlg=new WizardDialog(shell, newModelFileWizard);
		dlg.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	
	}

}
