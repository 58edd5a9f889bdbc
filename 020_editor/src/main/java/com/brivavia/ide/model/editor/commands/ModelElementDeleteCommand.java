/*
 * Removes a child EObject from its parent, and undo adds it back through
 * DoradoECoreUtils.createChild; execute and redo share the same removal step.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class ModelElementDeleteCommand extends Command {

	private EObject parent;
	private EObject child;
	/**
	 * Holds the result of the last removal; undo is offered only when it was true.
	 */
	private boolean wasRemoved;
	
	public ModelElementDeleteCommand(EObject parent, EObject child) {
		// Both objects are required because every step passes them straight to DoradoECoreUtils.
		if (parent == null || child == null) {
			throw new IllegalArgumentException();
		}
		this.parent = parent;
		this.child = child;
	}

	@Override
	public boolean canUndo() {
		return wasRemoved;
	}
	
	@Override
	public void execute() {
		redo();
	}
	
	@Override
	public void redo() {
		this.wasRemoved = DoradoECoreUtils.removeChild(this.parent, this.child);
	}
	
	@Override
	public void undo() {
		DoradoECoreUtils.createChild(this.parent, this.child);
	}
}
