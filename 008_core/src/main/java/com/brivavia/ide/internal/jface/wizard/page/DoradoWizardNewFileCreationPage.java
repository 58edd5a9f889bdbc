package com.brivavia.ide.internal.jface.wizard.page;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

/**
 * Base page of the new view, model and DB model file wizards.
 */
public class DoradoWizardNewFileCreationPage extends WizardNewFileCreationPage {
	public DoradoWizardNewFileCreationPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
	}
}
