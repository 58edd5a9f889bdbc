/*
 * Data-model operation whose execute does no work and returns the OK status, leaving the model
 * untouched; subclasses override execute to act on the model.
 */
package com.brivavia.ide.core.wizard.operation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class DoradoDataModelOperation extends AbstractDataModelOperation {

	public DoradoDataModelOperation(IDataModel dataModel) {
		super(dataModel);
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return OK_STATUS;
	}

}
