/*
 * Records one open event editor: the editor input, the client event being edited, the owning model
 * object and how often this event has been opened. DoradoEditStackFactory creates instances and
 * raises the open count when the same event is opened again.
 */
package com.brivavia.ide.common.editor.edit;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;

public class EventEditStack implements IDoradoEventEditStack {

	private IDoradoEditorSelectionProvider input;
	private ClientEvent clientEventItem;
	private EObject eOwner;
	/**
	 * Starts at 0 on first opening; each repeat found by DoradoEditStackFactory.isDuplicate adds
	 * one, and nothing in this class lowers it.
	 */
	private int openCount = 0;
	
	public EventEditStack(IDoradoEditorSelectionProvider input, ClientEvent clientEventItem) {
		this.input = input;
		this.clientEventItem = clientEventItem;
		// The owner comes from the selection at construction time (an edit part stands for its
		// model) and is not updated afterwards.
		Object owner = ((IStructuredSelection) input.getEditorSelection()).getFirstElement();
		this.eOwner = (EObject) (owner instanceof EditPart ? ((EditPart) owner).getModel() : owner);
	}

	public EObject geteOwner() {
		return eOwner;
	}

	public IDoradoEditorSelectionProvider getInput() {
		return input;
	}

	public ClientEvent getClientEventItem() {
		return clientEventItem;
	}

	public int getOpenCount() {
		return openCount;
	}

	public void setOpenCount(int openCount) {
		this.openCount = openCount;
	}
	
}
