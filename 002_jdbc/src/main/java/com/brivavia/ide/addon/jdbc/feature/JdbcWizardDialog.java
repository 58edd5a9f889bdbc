/*
 * Wizard dialog that passes itself to wizards implementing IDoradoDataModelWizard once it is
 * built, so those wizards hold a reference to the dialog that hosts them.
 */
package com.brivavia.ide.addon.jdbc.feature;

import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;
import com.brivavia.ide.internal.jface.DoradoWizardDialog;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Shell;

public class JdbcWizardDialog extends DoradoWizardDialog {
	public JdbcWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
		if (newWizard instanceof IDoradoDataModelWizard) {
			IDoradoDataModelWizard doradoWizard = (IDoradoDataModelWizard) newWizard;
			// Runs after the superclass constructor, so the wizard receives a fully constructed
			// dialog.
			doradoWizard.initializeWizard(this);
		}
	}

	public JdbcWizardDialog(Shell parentShell, IWizard newWizard, int style) {
		super(parentShell, newWizard);
		// OR adds the given bits to the default ones, which keep the dialog modal.
		setShellStyle(getShellStyle()|style);
		if (newWizard instanceof IDoradoDataModelWizard) {
			IDoradoDataModelWizard doradoWizard = (IDoradoDataModelWizard) newWizard;
			doradoWizard.initializeWizard(this);
		}
	}
	
	/**
	 * Lets code finish the wizard through the same path as the Finish button, without the user
	 * pressing it.
	 */
	public void closeWithFinish(){
		this.finishPressed();
	}
}
