/*
 * Gives a diagram container free x/y placement of its children. Creation requests become
 * ModelElementCreateCommand objects, and move or resize requests become
 * ModelElementSetConstraintCommand objects that carry the new bounds. Each child gets a resizable
 * selection policy.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.common.editor.policy.ModelElementResizableEditPolicy;
import com.brivavia.ide.model.editor.commands.ModelElementCreateCommand;
import com.brivavia.ide.model.editor.commands.ModelElementSetConstraintCommand;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

public class ModelXYLayoutEditPolicy extends XYLayoutEditPolicy {
	
	private IAdaptable adaptable;
	
	public ModelXYLayoutEditPolicy(IAdaptable adaptable) {
		this.adaptable= adaptable;
	}

	protected EditPolicy createChildEditPolicy(EditPart child) {
		return new ModelElementResizableEditPolicy();
	}

	protected Command getCreateCommand(CreateRequest request) {
		return new ModelElementCreateCommand((EObject) getHost().getModel(),request,this.adaptable);
	}

	@Override
	protected Command getDeleteDependantCommand(Request request) {
		// Returning null means no command is produced for the delete-dependant request.
		return null;
	}

	@Override
	protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child, Object constraint) {
		// The constraint is the child's new bounds as a Rectangle, and the command receives it
		// together with the request.
		return new ModelElementSetConstraintCommand((EObject) child.getModel(),request,(Rectangle)constraint);
	}

	@Override
	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		// This overload, which has no request, yields no command; only the request-carrying
		// overload above changes bounds.
		return null;
	}
}
