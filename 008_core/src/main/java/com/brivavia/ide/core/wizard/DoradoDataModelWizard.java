/*
 * Abstract base for data-model wizards that keep the adaptable element and model object they were
 * opened on; it reports no newly created object and supplies no default provider unless a subclass
 * overrides these.
 */
package com.brivavia.ide.core.wizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizard;

public abstract  class DoradoDataModelWizard  extends DataModelWizard implements IDoradoDataModelWizard{

	public IAdaptable adapter;
	public EObject object;
	
	public DoradoDataModelWizard(IAdaptable element,EObject object,IDataModel dataModel) {
		super(dataModel);
		this.adapter=element;
		this.object=object;
	}
	
	@Override
	public EObject getNewEObject() {
		return null;
	}
	
	protected IDataModelProvider getDefaultProvider() {
		return null;
	}
}
