package com.brivavia.ide.common.editor.wizard.page;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;

/**
 * Base page of the text wizards; it is complete from the start, as any text is accepted.
 */
public abstract class DoradoTextWizardPage extends WizardPage {

	protected DoradoTextWizardPage(String pageName) {
		super(pageName);
	}

	protected DoradoTextWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}
}
