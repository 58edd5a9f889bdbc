/*
 * Creates and reconnects inheritance connections between data type nodes. Creation takes two
 * steps: the source host builds a command and stores it as the request's start command, and the
 * target host later fills in its own model as the target. Reconnecting either end wraps the
 * existing InheritanceConnection in a reconnect command that names the host as the new source or
 * target.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.model.editor.commands.InheritanceConnectionCreateCommand;
import com.brivavia.ide.model.editor.commands.InheritanceConnectionReconnectCommand;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class DataTypeNodeEditPolicy extends GraphicalNodeEditPolicy {

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		Object source = getHost().getModel();
		InheritanceConnectionCreateCommand createConnectionCommand = new InheritanceConnectionCreateCommand((EObject)source, request);
		// Storing the command on the request is what lets getConnectionCompleteCommand find it
		// when the user clicks the target.
		request.setStartCommand(createConnectionCommand);
		return createConnectionCommand;
	}

	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		Command createConnectionCommand=null;
		// If the start command is of another type, null is returned, so a connection cannot be
		// completed on this node.
		if (request.getStartCommand() instanceof InheritanceConnectionCreateCommand) {
			createConnectionCommand = (InheritanceConnectionCreateCommand)request.getStartCommand();
			((InheritanceConnectionCreateCommand)createConnectionCommand).setTarget((EObject)getHost().getModel());
		}
		return createConnectionCommand;
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		// The connection part's model has to be an InheritanceConnection, or the cast throws.
		InheritanceConnection conn = (InheritanceConnection)request.getConnectionEditPart().getModel();
		InheritanceConnectionReconnectCommand cmd = new InheritanceConnectionReconnectCommand(conn, request);
		cmd.setNewSourceEditPart(getHost());

		return cmd;
	}

	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		InheritanceConnection conn = (InheritanceConnection)request.getConnectionEditPart().getModel();
		InheritanceConnectionReconnectCommand cmd = new InheritanceConnectionReconnectCommand(conn, request);
		// Here the host becomes the new target end, while getReconnectSourceCommand makes it the
		// new source.
		cmd.setNewTargetEditPart(getHost());

		return cmd;
	}

}
