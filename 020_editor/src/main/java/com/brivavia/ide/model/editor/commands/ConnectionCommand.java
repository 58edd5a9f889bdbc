package com.brivavia.ide.model.editor.commands;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * Base of the commands that connect two model elements: the source is known when the connection
 * starts, the target is set when it completes.
 */
public abstract class ConnectionCommand extends Command {
	protected EObject source;
	protected EObject target;

	public EObject getTarget() {
		return target;
	}

	public void setTarget(EObject target) {
		this.target = target;
	}
}
