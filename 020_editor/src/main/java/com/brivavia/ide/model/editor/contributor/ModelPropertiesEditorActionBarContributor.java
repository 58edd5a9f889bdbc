/*
 * Supplies global delete, undo and redo handlers and create-child actions for the model editor's
 * properties page. setActiveEditor deactivates the previous editor, rebinds the global handlers
 * only for parts that provide an EMF editing domain, and then activates.
 * generateCreateChildActions turns each child descriptor into a DoradoCreateChildAction and skips
 * the ClientEvent and Property classes.
 */
package com.brivavia.ide.model.editor.contributor;

import com.brivavia.ide.common.editor.actions.DoradoCreateChildAction;
import com.brivavia.ide.common.editor.contributor.DoradoPropertiesActionBarContributor;
import com.brivavia.ide.core.editor.contributor.IDoradoEditorActionContributor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;

public class ModelPropertiesEditorActionBarContributor extends DoradoPropertiesActionBarContributor  implements IDoradoEditorActionContributor {

	@Override
	public void setActiveEditor(IEditorPart part) {
		// Deactivation runs while the old part is still the active editor, before the switch.
		if (getActiveEditor() != null) {
			deactivate();
		}

		super.setActiveEditor(part);

		IActionBars bars = getActionBars();
		// Handlers are cleared for every part, so a part without an editing domain ends up with no
		// delete, undo or redo handler from this contributor.
		bars.clearGlobalActionHandlers();
		if (part instanceof IEditingDomainProvider) {
			bars.setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
			bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undoAction);
			bars.setGlobalActionHandler(ActionFactory.REDO.getId(), redoAction);
			activate();
		}
		
	}

    protected Collection generateCreateChildActions(Collection descriptors, ISelection selection) {
    	Collection actions = new ArrayList();
    	// Text selections take the superclass path; any other selection is treated as an
    	// IStructuredSelection.
    	if (selection instanceof TextSelection) {
    		return super.generateCreateChildActions(descriptors, selection);
    	}
    	Object firstElement = ((IStructuredSelection)selection).getFirstElement();
    	// A null descriptor collection yields an empty list rather than null.
    	if (descriptors == null) {
    		return actions;
    	}
    	CommandParameter descriptor;
        Object value;    	
        EClass eClass;
        EObject eOwner;
        for (Iterator i = descriptors.iterator(); i.hasNext(); ) {
    		descriptor = (CommandParameter)i.next();
            value = descriptor.value;
            // Each descriptor's value is cast to an EObject, and its class decides whether an
            // action is built.
            eOwner = (EObject)value;
            eClass = eOwner.eClass();
    		if (this.isExcludedReference(eClass)) {
    			continue;
    		}
    		actions.add(new DoradoCreateChildAction (activeEditorPart, selection, descriptor));
    	}

    	return actions;
    }
    
    /**
     * Matches by EClass name only, so any class named ClientEvent or Property is excluded,
     * whatever its package.
     */
    protected boolean isExcludedReference(EClass eClass){
    	if(eClass.getName().equals("ClientEvent") || eClass.getName().equals("Property")){
    		return true;
    	}else{
    		return false;
    	}
    }

	public void selectionChanged(SelectionChangedEvent event) {
		super.selectionChanged(event);
	}
	
	public void update() {
		// Updates are skipped unless the active editor has an editing domain, which matches the
		// parts that get handlers in setActiveEditor.
		if (getActiveEditor() instanceof IEditingDomainProvider) {
			super.update();
		}
	}
}
