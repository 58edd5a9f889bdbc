/*
 * Reuses the multi-line text wizard but replaces its page with an HQL text page built from the
 * inherited featureName and textContent; finishing defers entirely to the parent wizard.
 */
package com.brivavia.ide.model.editor.wizard;

import com.brivavia.ide.common.editor.wizard.NewMultiLinesTextWizard;
import com.brivavia.ide.model.editor.wizard.page.DoradoHqlTextWizardPage;

import org.eclipse.emf.ecore.EObject;

public class NewHqlTextWizard extends NewMultiLinesTextWizard{
	
	public NewHqlTextWizard(String featureName,String textContent,EObject object){
		super(featureName,textContent,object);
	}
	@Override
	public boolean performFinish() {
		return super.performFinish();
	}
	@Override
    public void addPages() {
		textPage = new DoradoHqlTextWizardPage(this,featureName,textContent);
		addPage(textPage);
    }

}
