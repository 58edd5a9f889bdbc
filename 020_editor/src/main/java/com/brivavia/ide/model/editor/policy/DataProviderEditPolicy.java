/*
 * Lays out the children of a data provider part as a flow and turns creation requests into
 * DataProviderElementCreateCommand objects built from the host model, the request and the
 * adaptable. Requests to add children from elsewhere or move existing children get no command. The
 * orientation used for insertion feedback comes from the content pane's layout manager.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.common.editor.policy.ModelElementResizableEditPolicy;
import com.brivavia.ide.model.editor.commands.DataProviderElementCreateCommand;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

public class DataProviderEditPolicy extends FlowLayoutEditPolicy{
	private IAdaptable adaptable;
	
	public DataProviderEditPolicy(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}

	protected Command getCreateCommand(CreateRequest request) {
		Command command = null;
		command = new DataProviderElementCreateCommand((EObject) getHost().getModel(),request,this.adaptable);
		getInsertionReference(request);
		return command;
	}
	
	/**
	 * A null command tells GEF the request is not supported, so children cannot be dragged in from
	 * another container or reordered.
	 */
	protected Command createAddCommand(EditPart child, EditPart after){
		return null;
	}
	protected Command createMoveChildCommand(EditPart child, EditPart after){
		return null;
	}
	
	/**
	 * FlowLayout and ToolbarLayout report their own orientation; any other layout manager, or
	 * none, counts as vertical.
	 */
	protected boolean isHorizontal(){
		IFigure figure =	((GraphicalEditPart) getHost()).getContentPane();
		LayoutManager layout = figure.getLayoutManager();
		
		if(layout instanceof FlowLayout){
			return ((FlowLayout) figure.getLayoutManager()).isHorizontal();
		}else if(layout instanceof ToolbarLayout){
			return ((ToolbarLayout) figure.getLayoutManager()).isHorizontal();
		}else return false;
			
	}
	
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Each child gets a ModelElementResizableEditPolicy, which supplies its selection and
		// resize behaviour.
		return new ModelElementResizableEditPolicy();
	}

}
