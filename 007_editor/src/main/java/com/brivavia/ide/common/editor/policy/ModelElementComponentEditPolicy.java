package com.brivavia.ide.common.editor.policy;

import com.brivavia.ide.common.editor.command.ModelElementDeleteCommand;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes the host's model element from the element that contains it; a root element gives no
 * command.
 */
public class ModelElementComponentEditPolicy extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		Object model = getHost().getModel();
		if (model instanceof EObject && ((EObject) model).eContainer() != null) {
			return new ModelElementDeleteCommand(((EObject) model).eContainer(), (EObject) model);
		}
		return super.createDeleteCommand(deleteRequest);
	}
}
