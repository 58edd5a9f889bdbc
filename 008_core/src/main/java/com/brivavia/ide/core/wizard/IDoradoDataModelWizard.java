/*
 * Wizard contract adding a setup hook that receives the hosting dialog, plus a getter for the
 * created model object.
 */
package com.brivavia.ide.core.wizard;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;

public interface IDoradoDataModelWizard extends IWizard{
	
	public void initializeWizard(WizardDialog wizardDialog);
	/**
	 * @return 创建成功返回新创建的EObject. 其余情况返回null
	 */
	public EObject getNewEObject();
}
