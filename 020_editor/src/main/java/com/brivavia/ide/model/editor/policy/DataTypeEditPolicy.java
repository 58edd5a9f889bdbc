/*
 * Lays out the elements of a data type part as a flow and turns creation requests into
 * DataTypeElementCreateCommand objects. The command also gets the index of the drop position among
 * the host's children. Adding children from elsewhere and moving existing ones yield no command.
 * Orientation comes from the content pane's layout manager.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.common.editor.policy.ModelElementResizableEditPolicy;
import com.brivavia.ide.model.editor.commands.DataTypeElementCreateCommand;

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

public class DataTypeEditPolicy extends FlowLayoutEditPolicy{
	private IAdaptable adaptable;
	
	public DataTypeEditPolicy(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}

	protected Command getCreateCommand(CreateRequest request) {
		Command command = null;
		command = new DataTypeElementCreateCommand((EObject) getHost().getModel(),request,this.adaptable);
		// GEF returns the child that the new element goes in front of, or null when dropping after
		// the last child; for example, a drop between children 0 and 1 gives index 1, and a drop
		// at the end gives indexOf(null), which is -1.
		EditPart after = getInsertionReference(request);
		// Get the index of the EditPart that precedes the location
		int index = getHost().getChildren().indexOf(after);
		((DataTypeElementCreateCommand)command).setIndex(index);
		return command;
	}
	
	/**
	 * A null command tells GEF the request is not supported, so elements cannot be dragged in from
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
		// Each child gets a ModelElementResizableEditPolicy for its selection and resize
		// behaviour.
		return new ModelElementResizableEditPolicy();
	}

}
