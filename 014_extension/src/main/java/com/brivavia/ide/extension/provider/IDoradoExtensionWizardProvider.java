package com.brivavia.ide.extension.provider;

import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * 参数设置对话框提供类。
 * 
 */
public interface IDoradoExtensionWizardProvider {
	/**
	 * 获取参数设置对话框。
	 * 
	 */
	public IDoradoDataModelWizard getDataModelWizard();

	/**
	 * 设置 EOBJECT 对象。
	 * 
	 */
	public void setEObject(EObject object);

	/**
	 * 设置可编辑器面板。
	 * 
	 */
	public void setEditorPart(IAdaptable adapter);

	/**
	 * 设置对话框是否为编辑操作。
	 * 
	 */
	public void setEdit(boolean isEdit);

}
