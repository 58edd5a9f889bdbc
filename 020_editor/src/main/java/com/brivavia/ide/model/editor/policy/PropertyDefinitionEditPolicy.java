/*
 * Edit policy for a flow-layout container. Create requests become a
 * PropertyDefinitionElementCreateCommand built from the host's model, the request and the
 * adaptable kept by the superclass. Create requests carrying anything other than an EObject are
 * declined, children can be neither added from elsewhere nor reordered, and the orientation used
 * for insertion comes from the content pane's layout.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.common.editor.policy.DoradoFlowLayoutEditPolicy;
import com.brivavia.ide.model.editor.commands.PropertyDefinitionElementCreateCommand;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class PropertyDefinitionEditPolicy extends DoradoFlowLayoutEditPolicy {
	
	public PropertyDefinitionEditPolicy(IAdaptable adaptable){
		super(adaptable);
	}
	
	protected Command getCreateCommand(CreateRequest request) {
		// The host's model must be an EObject; any other model fails this cast.
		PropertyDefinitionElementCreateCommand propertyDefDataTypeCreateCommand=new PropertyDefinitionElementCreateCommand((EObject)getHost().getModel(),request,adaptable);
		return propertyDefDataTypeCreateCommand;				
	}
	
	/**
	 * Only a dropped DataType (an EObject) becomes this element's own; the DataType drawer's tools
	 * (type names) pass on to the DataType holding the row.
	 */
	public EditPart getTargetEditPart(Request request) {
		// The type test runs first, so the cast to CreateRequest only happens for create requests.
		if (REQ_CREATE.equals(request.getType()) && !(((CreateRequest) request).getNewObject() instanceof EObject)) {
			return null;
		}
		return super.getTargetEditPart(request);
	}

	protected Command createAddCommand(EditPart child, EditPart after) {
		// A null command leaves GEF nothing to execute, so dropping a child from another container
		// here is refused.
		return null;
	}

	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		// Likewise null, so children cannot be reordered inside this container.
		return null;
	}	
	
	protected boolean isHorizontal() {
		// Only FlowLayout and ToolbarLayout report an orientation; any other layout, or none at
		// all, is treated as vertical.
		IFigure figure=((GraphicalEditPart)getHost()).getContentPane();
		LayoutManager layout= figure.getLayoutManager();
		if(layout instanceof FlowLayout){
			return ((FlowLayout)figure.getLayoutManager()).isHorizontal();
		}else if(layout instanceof ToolbarLayout){
			return ((ToolbarLayout)figure.getLayoutManager()).isHorizontal();
		}else{
			return false;
		}
		
	}
	
	protected EditPolicy createChildEditPolicy(EditPart child) {
		return super.createChildEditPolicy(child);
	}
}
