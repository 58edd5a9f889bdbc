/*
 * An XY layout policy that stops children from being moved, resized or created. Moves and
 * constraint changes return no command, and creation is refused.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

public class EditPolicy_LayoutRole extends XYLayoutEditPolicy{
    
	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		return new NonResizableEditPolicy() {
			@Override
			public Command getCommand(Request request) {
				Object type=request.getType();
				// A null command for a "move" request leaves the child where it is. All other
				// requests go to the non-resizable default.
				if("move".equals(type)){
					return null;
				}
				return super.getCommand(request);
			}
		};
	}
	/**
	 * A null command here means no change to a child's bounds is ever carried out.
	 */
	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		return null;
	}
	/**
	 * Creation is not supported here, so no command is returned.
	 */
	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}
}
