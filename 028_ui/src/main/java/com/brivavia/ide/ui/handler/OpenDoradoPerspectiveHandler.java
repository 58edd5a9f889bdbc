/*
 * Command handler that shows the perspective with a fixed id in the active workbench window. A
 * WorkbenchException from showPerspective is reported in an error dialog parented to that window's
 * shell and then printed; other exceptions are not caught here.
 */
package com.brivavia.ide.ui.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenDoradoPerspectiveHandler extends AbstractHandler {

	public OpenDoradoPerspectiveHandler() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);
		
		try 
		{
			PlatformUI.getWorkbench().showPerspective("com.brivavia.ide.ui.perspectives.DoradoPerspective", activeWorkbenchWindow);
		}
		catch(WorkbenchException e)
		{
			MessageDialog.openError(activeWorkbenchWindow.getShell(), "Error", "Error opening the Dorado Perspective. " + e.getMessage());
			e.printStackTrace();
		}
		
		// Like the other handlers here, it returns null as the command result.
		return null;
	}

}
