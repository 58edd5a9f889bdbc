/*
 * Wizard for choosing values of an enumerated feature from a single EnumElementSelectionPage built
 * from the feature name and its allowed values. The page's selection is pulled into the wizard by
 * canFinish and performFinish, and getSelectionEnumElements and getSelectionText expose it
 * afterwards.
 */
package com.brivavia.ide.common.editor.wizard;

import com.brivavia.ide.common.editor.wizard.page.EnumElementSelectionPage;
import com.brivavia.ide.common.editor.wizard.page.IDoradoSelectionWizardPage;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public class EnumElementSelectWizard extends Wizard {

	protected List selectionEnumElements; // 选择的枚举元素对象集合
	protected IDoradoSelectionWizardPage selectionPage; // 枚举选择页面
	protected EObject object;
	protected IAdaptable adapter;
	protected String featureName; // 这个表示获取哪个属性的枚举类型
	protected String[] enumValues; // 枚举类型中包含的枚举值的集合
	protected String selectionEnumText;

	public EnumElementSelectWizard(IAdaptable adapter, EObject object,
			String featureName, String[] enumValues) {
		this.adapter = adapter;
		this.object = object;
		this.featureName = featureName;
		this.enumValues = enumValues;
		// For the feature name align the title is Align; a null name gives a null title.
		setWindowTitle(StringUtils.capitalize(featureName));
	}

	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		// traverse runs only once the page controls exist, because super.createPageControls builds
		// them.
		selectionPage.traverse();
	}

	public boolean performFinish() {
		selectionEnumElements = selectionPage.getSelectionObjects();
		selectionEnumText = selectionPage.getSelectionText();
		return true;
	}

	public boolean canFinish() {
		selectionEnumElements = selectionPage.getSelectionObjects();
		// An empty selection blocks Finish even when the page reports itself complete;
		// getSelectionObjects must return a list, not null.
		if (selectionEnumElements.isEmpty()) {
			return false;
		}
		return super.canFinish();
	}
	
	public void updateContainerButton(){
		// Makes the dialog re-evaluate canFinish and the button states.
		getContainer().updateButtons();
	}

	public void addPages() {
		selectionPage = new EnumElementSelectionPage(featureName + "Page", this,
				adapter, object, featureName, enumValues);
		addPage(selectionPage);
	}

	/**
	 * @return selectionEnumElements
	 */
	public List getSelectionEnumElements() {
		return selectionEnumElements;
	}
	
	/**
	 * 返回选择的枚举Text.
	 */
	public String getSelectionText() {
		return selectionEnumText;
	}

}
