/*
 * Opens the property-definition wizard for the data type selected in the editor. run resolves the
 * selection to an EObject, wraps it in a new InternalContext and shows a WizardDialog. Nothing
 * happens when the selection holds no EObject.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.extension.actions.AbstractDoradoExtensionAction;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class Wizard_GeneratePropertyDefsAction extends AbstractDoradoExtensionAction {

	@Override
	public void run() {
		EObject eDataType = getEDataType();
		if (eDataType == null) {
			return;
		}

		InternalContext ICTX = new InternalContext(getInput(), eDataType);

		Wizard_GeneratePropertyDefs wizard = new Wizard_GeneratePropertyDefs(input, ICTX);
		WizardDialog dialog = createWizardDialog(wizard);
		dialog.open();
	}

	private WizardDialog createWizardDialog(Wizard_GeneratePropertyDefs wizard) {
		IWorkbench workbanch = PlatformUI.getWorkbench();
		Shell shell = workbanch.getActiveWorkbenchWindow().getShell();
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setTitle("Select Jdbc Element");

		// Called before open so that the page size and the page-change listener are in place when
		// the first page shows.
		wizard.initializeWizard(dialog);

		return dialog;
	}

	private EObject getEDataType() {
		IAdaptable input = getInput();
		IStructuredSelection selection = ((IStructuredSelection) input.getAdapter(ISelection.class));
		Object element = selection.getFirstElement();

		// A graphical edit part is unwrapped to its model object, so selecting a diagram figure
		// works like selecting the model element.
		if (element instanceof DoradoGraphicalEditPart) {
			element = ((DoradoGraphicalEditPart) element).getModel();
		}

		return (element instanceof EObject ? (EObject) element : null);
	}

}
