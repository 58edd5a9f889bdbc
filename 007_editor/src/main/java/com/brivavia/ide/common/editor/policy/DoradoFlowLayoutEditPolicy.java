package com.brivavia.ide.common.editor.policy;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;

/**
 * Flow layout policy that keeps the editor adapter for the creation commands of its subclasses;
 * children get the model element resize policy.
 */
public abstract class DoradoFlowLayoutEditPolicy extends FlowLayoutEditPolicy {

	protected IAdaptable adaptable;

	public DoradoFlowLayoutEditPolicy(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}

	protected EditPolicy createChildEditPolicy(EditPart child) {
		return new ModelElementResizableEditPolicy();
	}
}
