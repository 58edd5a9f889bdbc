/*
 * Command handler that opens the about dialog on the active workbench window's shell. Any
 * exception while the dialog is created or opened is shown in an error dialog and printed, and
 * execute returns null either way.
 */
package com.brivavia.ide.ui.handler;

import com.brivavia.ide.ui.dialog.DoradoAboutDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenDoradoAboutHandler extends AbstractHandler {

	public OpenDoradoAboutHandler() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);
		
		try 
		{
			DoradoAboutDialog doradoAboutDialog = new DoradoAboutDialog(activeWorkbenchWindow.getShell());
			doradoAboutDialog.open();
		}
		catch(Exception e)
		{
			// The message is appended to a fixed prefix, so a null message appears as the text
			// null.
			MessageDialog.openError(activeWorkbenchWindow.getShell(), "Error", "Error opening the Dorado About Dialog. " + e.getMessage());
			e.printStackTrace();
		}
		
		return null;
	}

}
