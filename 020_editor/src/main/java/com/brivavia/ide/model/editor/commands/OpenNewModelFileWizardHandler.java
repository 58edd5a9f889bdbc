/*
 * Handles a workbench command by opening the new model file wizard in a DoradoWizardDialog on the
 * active window's shell. A structured selection from the event is handed to the wizard before the
 * dialog opens. Any exception is shown in an error dialog with its message and is also printed.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.internal.jface.DoradoWizardDialog;
import com.brivavia.ide.model.editor.wizard.NewModelFileWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenNewModelFileWizardHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
        IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);

        try {
            NewModelFileWizard newModelFileWizard = new NewModelFileWizard();
            ISelection sel = HandlerUtil.getCurrentSelection(event);
            // Selections of other kinds are not passed on, and the wizard is opened without one.
            if (sel instanceof IStructuredSelection) {
            	newModelFileWizard.setSelection((IStructuredSelection) sel);
            }
            DoradoWizardDialog doradoWizardDialog = new DoradoWizardDialog(window.getShell(), newModelFileWizard);
            doradoWizardDialog.open();
        } catch (Exception ex) {
            MessageDialog.openError(window.getShell(), "Error", "Error opening the new Dorado Model file wizard. " + ex.getMessage());
            ex.printStackTrace();
        }
		// The handler has no result to report, so it returns null.
		return null;
	}
}
