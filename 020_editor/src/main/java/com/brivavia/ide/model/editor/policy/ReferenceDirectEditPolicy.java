/*
 * Turns a committed in-place edit into a ReferenceDirectEditCommand carrying the host's model and
 * the cell editor's value as its name.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.model.editor.commands.ReferenceDirectEditCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class ReferenceDirectEditPolicy extends DirectEditPolicy {
	protected Command getDirectEditCommand(DirectEditRequest request) {
		
		ReferenceDirectEditCommand directEditCommand = new ReferenceDirectEditCommand();
		directEditCommand.setElement(getHost().getModel());              
		// The cell editor must hold a String, or this cast fails.
		directEditCommand.setName((String) request.getCellEditor().getValue());       
          
        return directEditCommand;
	}

	protected void showCurrentEditValue(DirectEditRequest request) {
	}
}
