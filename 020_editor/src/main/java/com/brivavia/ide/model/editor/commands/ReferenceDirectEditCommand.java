/*
 * Renames a model element by setting its "name" feature, and setElement and setName must be called
 * before execute. redo saves the current name just before writing the new one, and undo writes the
 * saved name back.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class ReferenceDirectEditCommand extends Command {

	private EObject reference;
	public String oldName;
	public String newName;
	
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		redo();
	}

	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public void redo() {
		// The old name is read again on every redo, so a redo after an undo records the restored
		// name.
		this.oldName = (String)DoradoECoreUtils.eGet(this.reference, "name");
		DoradoECoreUtils.eSet(this.reference, "name", newName);
	}

	@Override
	public void undo() {
		DoradoECoreUtils.eSet(this.reference, "name", this.oldName);
	}
	
	public void setElement(Object obj){
		this.reference = (EObject)obj;
	}
	
	public void setName(String name){
		this.newName = name;
	}

}
