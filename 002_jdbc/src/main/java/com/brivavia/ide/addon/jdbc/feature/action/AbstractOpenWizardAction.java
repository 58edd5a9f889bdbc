/*
 * Opens an edit wizard for the first element of the current selection and, if the user accepts,
 * swaps the edited object into the model. run() gets both the selection and the EditingDomain by
 * adapting the action's input. It asks the subclass for the wizard through createWizard and shows
 * it in a JdbcWizardDialog. Only a return code of 0 triggers the replacement.
 */
package com.brivavia.ide.addon.jdbc.feature.action;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.JdbcWizardDialog;
import com.brivavia.ide.common.editor.actions.DoradoWizardAction;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractOpenWizardAction extends DoradoWizardAction {
	public void run() {
		// The adapter result is cast straight to IStructuredSelection, so a null result skips the
		// action, but a selection of another kind would fail the cast.
		IStructuredSelection sel = (IStructuredSelection) getInput().getAdapter(ISelection.class);
		if (sel != null) {
			Object element = sel.getFirstElement();
			if (element instanceof EObject) {
				final EObject eModel = (EObject) element;
				final IAdaptable adapter = getInput();
				final EObject eQuery = eModel;
				// This action always asks the subclass for an edit-mode wizard over the existing
				// object, never a create-mode one.
				final boolean isEdit = true;
				IDoradoDataModelWizard wizard = createWizard(adapter, eQuery, isEdit);
				IWorkbench workbanch = PlatformUI.getWorkbench();
				Shell site = workbanch.getActiveWorkbenchWindow().getShell();
				JdbcWizardDialog dialog = new JdbcWizardDialog(site, wizard);
				int opended = dialog.open();
				// 0 is the JFace OK code; cancelling returns another code, so the model is left
				// untouched.
				if (opended == 0) {
					EObject newObject = wizard.getNewEObject();
					EObject oldObject = eQuery;
					EditingDomain editingDomain = (EditingDomain) adapter.getAdapter(EditingDomain.class);
					// The replacement goes through the editing domain adapted from the same input,
					// so it lands on that domain's command stack rather than touching the model
					// directly.
					ModelFactory.Commands.replace(editingDomain, oldObject, newObject);
				}
			}
		}
	}

	/**
	 * Subclasses build the concrete wizard here; run() later reads the wizard's new EObject as the
	 * replacement for eQuery.
	 */
	protected abstract IDoradoDataModelWizard createWizard(final IAdaptable adapter, final EObject eQuery,
			final boolean isEdit);
}
