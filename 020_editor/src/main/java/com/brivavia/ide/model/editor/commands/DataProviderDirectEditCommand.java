/*
 * Renames a DataProvider element as an undoable command. canExecute records the current name,
 * which undo restores, while execute and redo write the name given to setName.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * 直接编辑DataProvider面板中Provider Element
 */
public class DataProviderDirectEditCommand extends Command {
	public String oldName;
	public String newName;
	private EObject dataProvider;

	@Override
	public boolean canExecute() {
		oldName = (String) DoradoECoreUtils.eGet(dataProvider, "name");
		// The null-aware test treats two null names as equal, so a null-to-null edit is refused.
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
		DoradoECoreUtils.eSet(dataProvider, "name", newName);
	}

	public void undo() {
		DoradoECoreUtils.eSet(dataProvider, "name", oldName);
	}

	public void setElement(Object obj) {
		this.dataProvider = (EObject) obj;
	}

	public void setName(String name) {
		this.newName = name;
	}
}
