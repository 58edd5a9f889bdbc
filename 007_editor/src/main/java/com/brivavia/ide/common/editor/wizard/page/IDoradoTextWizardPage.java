/*
 * Wizard page contract that exposes the page's text content.
 */
package com.brivavia.ide.common.editor.wizard.page;

import org.eclipse.jface.wizard.IWizardPage;

public interface IDoradoTextWizardPage extends IWizardPage {
	String getTextContent();
}
