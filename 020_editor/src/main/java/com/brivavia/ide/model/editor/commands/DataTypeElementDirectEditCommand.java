/*
 * Renames an element on the DataType panel. canExecute records the current name and allows the
 * edit only when it differs from the name given to setName, redo writes the new name, and undo
 * puts the recorded one back.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * 直接编辑DataType面板中Element Command
 */
public class DataTypeElementDirectEditCommand extends Command {
	public String oldName;
	public String newName;
	private EObject eObject;

	@Override
	public boolean canExecute() {
		oldName = (String) DoradoECoreUtils.eGet(eObject, "name");
		// Two null names count as equal, so no change is made.
		if (oldName == null ? newName != null : !oldName.equals(newName)) {
			return true;
		}
		return false;
	}

	public void execute() {
		redo();
	}

	public boolean canUndo() {
		return true;
	}

	public void redo() {
		DoradoECoreUtils.eSet(eObject, "name", newName);
	}

	public void undo() {
		DoradoECoreUtils.eSet(eObject, "name", oldName);
	}

	public void setElement(Object obj) {
		this.eObject = (EObject) obj;
	}

	public void setName(String name) {
		this.newName = name;
	}
}
