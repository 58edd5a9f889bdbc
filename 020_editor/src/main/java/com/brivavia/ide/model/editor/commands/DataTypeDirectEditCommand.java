package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * 直接编辑DataType中其他Element Command
 */
public class DataTypeDirectEditCommand extends Command {
	public String oldName;
	public String newName;
	private EObject dataType;
	private EObject model;

	/**
	 * Always executable, even when the name is unchanged.
	 */
	@Override
	public boolean canExecute() {
		return true;
	}

	/**
	 * The old name is read before the new one is written, so both refresh hooks receive both
	 * values.
	 */
	public void execute() {
		oldName = (String) DoradoECoreUtils.eGet(dataType, "name");
		DoradoECoreUtils.eSet(dataType, "name", newName);
		refrshParentDataType(oldName, newName);
		refrshChildDataType(oldName, newName);
	}

	public void setElement(Object obj) {
		this.dataType = (EObject) obj;
	}

	public void setName(String name) {
		this.newName = name;
	}

	private void refrshChildDataType(String oldName, String newName) {
	}

	protected void refrshParentDataType(String oldName, String newName) {
	}
}
