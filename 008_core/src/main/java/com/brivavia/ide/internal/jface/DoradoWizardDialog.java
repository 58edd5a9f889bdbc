package com.brivavia.ide.internal.jface;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard dialog whose title, once set (also before it opens), is the window title in place of the
 * wizard's own.
 */
public class DoradoWizardDialog extends WizardDialog {
	private String title;
	private boolean updatingTitleBar;

	public DoradoWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	@Override
	public void setTitle(String title) {
		if (!updatingTitleBar) {
			this.title = title;
		}
		super.setTitle(title);
		updateWindowTitle();
	}

	@Override
	public void updateTitleBar() {
		updatingTitleBar = true;
		try {
			super.updateTitleBar();
		} finally {
			updatingTitleBar = false;
		}
	}

	@Override
	public void updateWindowTitle() {
		super.updateWindowTitle();
		if (title != null && getShell() != null) {
			getShell().setText(title);
		}
	}
}
