package com.brivavia.ide.core.editor.commands;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Delete of the editors: removes the objects and every reference to them. The removal is a
 * DoradoRemoveCommand, so after the delete the neighbour of the removed objects is the affected
 * object that the editor selects.
 */
public class DoradoDeleteCommand extends DeleteCommand {

	public DoradoDeleteCommand(EditingDomain domain, Collection<?> collection) {
		super(domain, collection);
	}

	/**
	 * A single object or a collection of objects.
	 */
	public static Command create(EditingDomain domain, Object value) {
		Collection<?> collection = value instanceof Collection<?> ? (Collection<?>) value : Collections.singleton(value);
		return new DoradoDeleteCommand(domain, collection);
	}

	protected void prepareCommand() {
		append(DoradoRemoveCommand.create(domain, collection));
	}
}
