/*
 * Answers delete requests on an inheritance connection with an InheritanceConnectionDeleteCommand
 * built from the host connection part, so the delete runs through the command stack.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.model.editor.commands.InheritanceConnectionDeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class InhertanceConnectionEditPolicy extends ConnectionEditPolicy {

	@Override
	protected Command getDeleteCommand(GroupRequest request) {
		
		return  new InheritanceConnectionDeleteCommand(getHost());
	}

}
