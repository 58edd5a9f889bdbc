/*
 * Command handler that opens the new stencil view file wizard in a dialog over the active window,
 * passing the current selection on when it is a structured one.
 */
package com.brivavia.ide.view.editor.handler;

import com.brivavia.ide.internal.jface.DoradoWizardDialog;
import com.brivavia.ide.view.editor.wizard.NewStencilViewFileWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public final class NewStencilViewFileHandler extends AbstractHandler {
	@Override
	public final Object execute(ExecutionEvent e) {
		 IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(e);
	        try {
	        	NewStencilViewFileWizard wizard = new NewStencilViewFileWizard();
				ISelection selection = HandlerUtil.getCurrentSelection(e);
	    	    // Any other kind of selection leaves the wizard without one.
	    	    if (selection instanceof IStructuredSelection) {
	    	      wizard.setSelection((IStructuredSelection) selection);
	    	    }
	            final Shell shell = window.getShell();
	            DoradoWizardDialog dialog = new DoradoWizardDialog(shell,wizard);			
				dialog.open();
	        } catch (Exception ex) {
	            // A failure while building or opening the dialog is shown in an error box and
	            // printed; the handler returns null either way.
	            MessageDialog.openError(window.getShell(), "Error",
					"Error opening the new Dorado View file wizard. "
							+ ex.getMessage());
	            ex.printStackTrace();
	        }
	        return null;
	}
}
