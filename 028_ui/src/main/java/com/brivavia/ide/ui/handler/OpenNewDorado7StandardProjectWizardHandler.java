/*
 * Command handler that opens the new standard project wizard inside a custom wizard dialog
 * parented to the active window's shell. A new wizard instance is created on every run, so no page
 * state carries over between invocations. Exceptions from building or opening the dialog are shown
 * in an error dialog with their message and then printed.
 */
package com.brivavia.ide.ui.handler;

import com.brivavia.ide.internal.jface.DoradoWizardDialog;
import com.brivavia.ide.ui.wizard.NewDorado7StandardProjectWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenNewDorado7StandardProjectWizardHandler extends AbstractHandler {

	public OpenNewDorado7StandardProjectWizardHandler() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);
		
		try 
		{
			NewDorado7StandardProjectWizard newDorado7StandardProjectWizard = new NewDorado7StandardProjectWizard();
			DoradoWizardDialog doradoWizardDialog = new DoradoWizardDialog(activeWorkbenchWindow.getShell(), newDorado7StandardProjectWizard);
			doradoWizardDialog.open();
		}
		catch(Exception e)
		{
			MessageDialog.openError(activeWorkbenchWindow.getShell(), "Error", "Error opening the new Dorado standard project wizard. " + e.getMessage());
			e.printStackTrace();
		}
		
		return null;
	}
}
