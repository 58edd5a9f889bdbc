/*
 * Base wizard page that installs the tree-aware synch helper, so subclasses can bind tree viewers
 * to data-model properties; it builds no top-level composite and lists no validation properties
 * unless overridden.
 */
package com.brivavia.ide.core.wizard.page;

import com.brivavia.ide.core.wizard.DoradoDataModelSynchHelper;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelSynchHelper;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

public abstract class DoradoDataModelWizardPage extends DataModelWizardPage {

	protected DoradoDataModelWizardPage(IDataModel model, String pageName) {
		super(model, pageName);
	}
	
	protected DoradoDataModelWizardPage(IDataModel model, String pageName,String title,
			ImageDescriptor titleImage) {
		super(model,pageName,title,titleImage);
	}
		
	protected Composite createTopLevelComposite(Composite parent) {
		return null;
	}
	/**
	 * Each call creates a new helper for the given model, which provides synchTreeViewer.
	 */
	public DataModelSynchHelper initializeSynchHelper(IDataModel dm) {
		return new DoradoDataModelSynchHelper(dm);
	}
	
	protected String[] getValidationPropertyNames() {
		return null;
	}
}
