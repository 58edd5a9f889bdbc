/*
 * Puts one table on the diagram as a GEF edit part. Its model is eTable, and each column in
 * eTable's "Wrapper.Columns" list becomes a child inside the figure's column area. eFromTable
 * supplies the bracketed name in the title, and it is what a delete removes and what a rename
 * changes. A direct edit renames eFromTable, updates the title label and tells the page-one
 * callback. Opening the part (REQ_OPEN) also triggers that callback. Model notifications of type
 * ADD or REMOVE rebuild the column children.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.common.editor.edit.BaseDirectEditManager;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.requests.GroupRequest;

public class EditPart_Table extends DoradoGraphicalEditPart {
	private InternalContext ICTX;
	private EObject eTable;
	/**
	 * Package-visible so TableName_BaseDirectEditManager can read the current name when it opens
	 * the cell editor.
	 */
	EObject eFromTable;

	public EditPart_Table(InternalContext ICTX, EObject eTable,
			EObject eFromTable) {
		super(ICTX.getAdapter());
		this.ICTX = ICTX;
		this.eTable = eTable;
		this.eFromTable = eFromTable;
		// The model is eTable, not eFromTable, so getModelChildren and the children it yields come
		// from the table's columns.
		setModel(eTable);
	}

	protected IFigure createFigure() {
		return new Figure_Table(eTable, eFromTable);
	}

	/**
	 * Child column figures are added to the columns area below the title rather than to the figure
	 * root, so the title row stays on top.
	 */
	public IFigure getContentPane() {
		return ((Figure_Table) getFigure()).getColumnsCompositeFigure();
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy("ComponentEditPolicy", new ComponentEditPolicy() {
			@Override
			protected Command createDeleteCommand(GroupRequest deleteRequest) {
				// Deleting removes this table's FromTable from the parent's "Wrapper.Tables" list, so the
				// parent's model must be the object that owns that list. canUndo returns false, so
				// the delete cannot be undone.
				final EObject eQuery = (EObject) getHost().getParent().getModel();
				return new Command() {
					   public void execute() {
						   ModelFactory.removeEChildObject_inList(eQuery,"Wrapper.Tables", eFromTable);
					   }
					   public boolean canUndo() {
						return false;
					}
				};
			}
		});

		// Every create, add and move command is null, so columns can't be created, reparented or
		// reordered by dragging inside the table. The vertical flag matches the stacked column
		// layout.
		installEditPolicy("ContainerEditPolicy", new FlowLayoutEditPolicy() {
			@Override
			protected Command getCreateCommand(CreateRequest request) {
				return null;
			}

			@Override
			protected Command createAddCommand(EditPart child, EditPart after) {
				return null;
			}

			@Override
			protected Command createMoveChildCommand(EditPart child,
					EditPart after) {
				return null;
			}

			@Override
			protected boolean isHorizontal() {
				return false;
			}

			@Override
			protected EditPolicy createChildEditPolicy(EditPart child) {
				return super.createChildEditPolicy(child);
			}
		});
		installEditPolicy("DirectEditPolicy", new DirectEditPolicy() {
			@Override
			protected Command getDirectEditCommand(DirectEditRequest request) {
				// The edited text is read when the command is built, so execute later applies that
				// exact value.
				final String newValue = (String) request.getCellEditor()
						.getValue();
				Command command = new Command() {
					public void execute() {
						// The old name is captured before the set so the callback can be told both
						// the old and the new name.
						String oldValue=ModelFactory.getValue(eFromTable, "name");
						ModelFactory.setValue(eFromTable,
								ICTX.getRuleConfig(), "name", newValue);
						Figure_Table figure = (Figure_Table) getFigure();
						// notifyChanged reacts only to ADD and REMOVE, so the label is set here by
						// hand to show the new name.
						figure.getNameLabel().setText(newValue);
						UICallback callback=ICTX.getPage1().callback;
						callback.resetPersistTableField();
						callback.renameFromTable(oldValue, newValue);
					};
				};
				return command;
			}

			// Left empty, so the label does not change while the user types. Only the command
			// changes it.
			@Override
			protected void showCurrentEditValue(DirectEditRequest request) {
			}
		});
	}

	
	/**
	 * Copies the column list into a new list. An empty "Wrapper.Columns" gives a table with no
	 * column children.
	 */
	protected List getModelChildren() {
		List list=new ArrayList();
		EList columns=ModelFactory.getListValue(eTable, "Wrapper.Columns", ICTX.getRuleConfig());
		for(int i=0;i<columns.size();i++){
			Object element=columns.get(i);
			list.add(element);
		}
		return list;
	}
	
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		// Other event types, including attribute sets, are ignored here.
		if (type == Notification.ADD || type == Notification.REMOVE) {
			refreshChildren();
			refreshVisuals();
		}
	}
	/**
	 * A direct-edit request opens a text editor over the bracketed name label. An open request
	 * only notifies the page callback.
	 */
	public void performRequest(Request request) {
		Label nameLabel=((Figure_Table)getFigure()).getNameLabel();
		if (request.getType().equals(RequestConstants.REQ_DIRECT_EDIT)) {
			 BaseDirectEditManager directEditManager = new TableName_BaseDirectEditManager(this, nameLabel);
			 directEditManager.show();
		}else if(request.getType().equals(RequestConstants.REQ_OPEN)){
			ICTX.getPage1().callback.modelChanged();
		}
		
	}
}
