/*
 * Turns a finished in-place edit on a data type into a DataTypeDirectEditCommand that takes the
 * host's model as element and the cell editor's value as the new name.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.model.editor.commands.DataTypeDirectEditCommand;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class DatatTypeDirectEditPolicy extends DirectEditPolicy {

	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		DataTypeDirectEditCommand directEditCommand = new DataTypeDirectEditCommand();
		// The host's model has to be an EObject, or the cast throws.
		directEditCommand.setElement((EObject)getHost().getModel());
		directEditCommand.setName((String) request.getCellEditor().getValue());
		return directEditCommand;
	}

	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
	}
}
