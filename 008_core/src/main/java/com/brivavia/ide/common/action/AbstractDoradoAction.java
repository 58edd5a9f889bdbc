package com.brivavia.ide.common.action;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Base of the workbench window actions. init keeps the window and its shell; run (called first by
 * subclasses) puts the window's current selection into selectionToPass, for example to seed a new
 * file wizard. A selection in an editor passes the edited resource.
 */
public abstract class AbstractDoradoAction implements IWorkbenchWindowActionDelegate {
	protected IWorkbenchWindow window;

	protected Shell shell;

	protected IStructuredSelection selectionToPass = StructuredSelection.EMPTY;

	public void init(IWorkbenchWindow window) {
		this.window = window;
		this.shell = window.getShell();
	}

	public void run(IAction action) {
		ISelection selection = window.getSelectionService().getSelection();
		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			selectionToPass = (IStructuredSelection) selection;
			return;
		}
		selectionToPass = StructuredSelection.EMPTY;
		IWorkbenchPart part = window.getActivePage() == null ? null : window.getActivePage().getActivePart();
		if (part instanceof IEditorPart) {
			IResource resource = ((IEditorPart) part).getEditorInput().getAdapter(IResource.class);
			if (resource != null) {
				selectionToPass = new StructuredSelection(resource);
			}
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			selectionToPass = (IStructuredSelection) selection;
		}
	}

	public void dispose() {
	}
}
