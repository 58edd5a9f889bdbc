/*
 * Command handler that shows the samples view, by its fixed id, on the active window's active
 * page. A PartInitException is reported only in an error dialog; unlike the other handlers, its
 * trace is not printed.
 */
package com.brivavia.ide.ui.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenDoradoSamplesViewHandler extends AbstractHandler {

	public OpenDoradoSamplesViewHandler() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);
		
		try 
		{
			// showView creates the view if it is not open yet and brings it to the front.
			activeWorkbenchWindow.getActivePage().showView("com.brivavia.ide.ui.views.DoradoSampleView");
		}
		catch(PartInitException e)
		{
			MessageDialog.openError(activeWorkbenchWindow.getShell(), "Error", "Error opening the Dorado Samples view. " + e.getMessage());
		}
		
		return null;
	}
}
