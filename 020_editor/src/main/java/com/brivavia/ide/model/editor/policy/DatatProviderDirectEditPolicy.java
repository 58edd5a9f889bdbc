/*
 * Turns a finished in-place edit on a data provider into a DataProviderDirectEditCommand that
 * takes the host's model as element and the cell editor's value as the new name.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.model.editor.commands.DataProviderDirectEditCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class DatatProviderDirectEditPolicy extends DirectEditPolicy {

	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		DataProviderDirectEditCommand directEditCommand = new DataProviderDirectEditCommand();
		directEditCommand.setElement(getHost().getModel());
		directEditCommand.setName((String) request.getCellEditor().getValue());
		return directEditCommand;
	}

	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
	}
}
