/*
 * Moves the selected model object to the first position within its container's feature. The move
 * runs as a MoveCommand on the editing domain's command stack.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.extension.actions.AbstractDoradoExtensionAction;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class TopAction extends AbstractDoradoExtensionAction {

	public void run() {
		// The selection comes from the input's adapter and must be a structured selection for this
		// cast.
		IStructuredSelection currentSelection=(IStructuredSelection)this.getInput().getAdapter(ISelection.class);
		Object element=currentSelection.getFirstElement();
		try{
			if(element instanceof EObject){
				EObject current=(EObject)element;
				EObject parent=current.eContainer();
				EStructuralFeature parentFeature=DoradoECoreUtils.getFeature(parent, current);
				// Index 0 is the top. Children [a, b, c] with c selected become [c, a, b].
				MoveCommand moveComman=new MoveCommand(this.getEditingDomain(),parent,parentFeature,element, 0);  
				this.getEditingDomain().getCommandStack().execute(moveComman);
			}
		}catch(Exception e){
			// Any failure is only printed, and the model stays unchanged.
			e.printStackTrace();
		}
	}
}
