/*
 * Single-text wizard variant whose only change is the page: addPages installs a
 * DoradoMultiLinesTextWizardPage, which, unlike the single-line page, is handed this wizard as
 * well.
 */
package com.brivavia.ide.common.editor.wizard;

import com.brivavia.ide.common.editor.wizard.page.DoradoMultiLinesTextWizardPage;

import org.eclipse.emf.ecore.EObject;

/**
 * 用于显示多行文本的Wizard
 */
public class NewMultiLinesTextWizard extends NewSingleTextWizard {

	/**
	 * Leaves featureName and textContent null.
	 */
	public NewMultiLinesTextWizard() {
		super();
	}

	public NewMultiLinesTextWizard(String featureName, String textContent) {
		super(featureName, textContent);
	}

	public NewMultiLinesTextWizard(String featureName, String textContent,
			EObject object) {
		super(featureName, textContent, object);
	}
	
	public void addPages() {
		textPage = new DoradoMultiLinesTextWizardPage(this,featureName, textContent);
		addPage(textPage);
	}
	
}
