/*
 * Wizard holding one text value for a feature: the constructor stores the starting text, addPages
 * shows it on a text page, and performFinish copies the page's text back so getTextContent returns
 * the edited value. Subclasses swap the page by overriding addPages while reusing the rest.
 */
package com.brivavia.ide.common.editor.wizard;

import com.brivavia.ide.common.editor.wizard.page.DoradoSingleTextWizardPage;
import com.brivavia.ide.common.editor.wizard.page.IDoradoTextWizardPage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.Wizard;

/**
 * 表示编辑一行文本的Wizard
 */
public class NewSingleTextWizard extends Wizard implements IAdaptable {

	public IDoradoTextWizardPage textPage;
	public String textContent;
	public String featureName;
	public EObject eObject;

	public EObject geteObject() {
		return eObject;
	}

	public void seteObject(EObject eObject) {
		this.eObject = eObject;
	}

	public NewSingleTextWizard() {
		super();
	}

	/**
	 * 
	 * @param featureName
	 *            属性名称
	 * @param textContent
	 *            显示文本为属性值
	 */
	public NewSingleTextWizard(String featureName, String textContent) {
		this.featureName = featureName;
		this.textContent = textContent;
		// Only constructors passing through here force the Previous and Next buttons; the
		// no-argument one does not.
		this.setForcePreviousAndNextButtons(true);
	}

	public NewSingleTextWizard(String featureName, String textContent,
			EObject object) {
		this(featureName, textContent);
		this.eObject = object;
	}

	public boolean performFinish() {
		textContent = textPage.getTextContent();
		return true;
	}

	public void addPages() {
		textPage = new DoradoSingleTextWizardPage(featureName, textContent);
		addPage(textPage);
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public Object getAdapter(Class adapter) {
		// A null class argument throws NullPointerException here; any class other than EObject
		// yields null.
		if (adapter.equals(EObject.class)) {
			return eObject;
		}
		return null;
	}

}
