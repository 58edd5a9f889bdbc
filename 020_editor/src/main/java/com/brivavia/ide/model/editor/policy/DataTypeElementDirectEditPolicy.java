/*
 * Turns a finished in-place edit on a data type element into a DataTypeElementDirectEditCommand
 * that takes the host's model as element and the cell editor's value as the new name.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.model.editor.commands.DataTypeElementDirectEditCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class DataTypeElementDirectEditPolicy extends DirectEditPolicy {
	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		DataTypeElementDirectEditCommand directEditCommand = new DataTypeElementDirectEditCommand();
		directEditCommand.setElement(getHost().getModel());
		directEditCommand.setName((String) request.getCellEditor().getValue());
		return directEditCommand;
	}

	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
	}
	

}
