/*
 * Opens the new sample center project wizard in a Dorado wizard dialog, parented to the shell of
 * the window that ran the command. Exceptions thrown while building or opening the dialog are
 * shown in an error dialog with their message and printed.
 */
package com.brivavia.ide.samplecenter.ui.command;

import com.brivavia.ide.internal.jface.DoradoWizardDialog;
import com.brivavia.ide.samplecenter.ui.wizard.NewDorado7SampleCenterProjectWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenNewDorado7SampleCenterProjectWizardHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		try {
			NewDorado7SampleCenterProjectWizard newDorado7SampleCenterProjectWizard = new NewDorado7SampleCenterProjectWizard();
			DoradoWizardDialog doradoWizardDialog = new DoradoWizardDialog(
					window.getShell(), newDorado7SampleCenterProjectWizard);
			doradoWizardDialog.open();
		} catch (Exception e) {
			// The message is appended to a fixed text, so a null message shows as "null".
			MessageDialog.openError(window.getShell(), "Error",
					"Error opening the new Dorado sample center project wizard. "
							+ e.getMessage());
			e.printStackTrace();
		}

		// The command produces no result value, so null is returned.
		return null;
	}
}
