/*
 * Lets an edit part answer auto-layout requests: understandsRequest accepts only
 * AutoLayoutRequest, and getCommand wraps such a request, together with the object it carries, in
 * a constraint command.
 */
package com.brivavia.ide.common.editor.policy;

import com.brivavia.ide.common.editor.command.AutoModelElementSetConstraintCommand;
import com.brivavia.ide.common.editor.request.AutoLayoutRequest;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;

/**
 * Turns an AutoLayoutRequest into the command that writes the laid-out position into the
 * element's meta attribute.
 */
public class AutoLayoutEditPolicy extends AbstractEditPolicy {

	public Command getCommand(Request request) {
		if (request instanceof AutoLayoutRequest) {
			AutoLayoutRequest autoLayoutRequest = (AutoLayoutRequest) request;
			// The whole request goes in besides its object, so the command can read the laid-out
			// values from it.
			return new AutoModelElementSetConstraintCommand(autoLayoutRequest.getObject(), autoLayoutRequest);
		}
		return null;
	}

	public boolean understandsRequest(Request request) {
		return request instanceof AutoLayoutRequest;
	}
}
