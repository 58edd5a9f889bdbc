package com.brivavia.ide.core.editor.commands;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Drag and drop of the editors' trees. Like EMF's, create passes the drop details to the editing
 * domain as the command parameter's feature, and the domain builds this command from them.
 */
public class DoradoDragAndDropCommand extends DragAndDropCommand {

	public static Command create(EditingDomain domain, Object owner, float location, int operations, int operation,
			Collection<?> collection) {
		return domain.createCommand(DoradoDragAndDropCommand.class,
				new CommandParameter(owner, new Detail(location, operations, operation), collection));
	}

	/**
	 * detail must be the DragAndDropCommand.Detail that create put into the parameter.
	 */
	public DoradoDragAndDropCommand(EditingDomain domain, Object owner, Object detail, Collection<?> collection) {
		this(domain, owner, ((Detail) detail).location, ((Detail) detail).operations, ((Detail) detail).operation, collection);
	}

	public DoradoDragAndDropCommand(EditingDomain domain, Object owner, float location, int operations, int operation,
			Collection<?> collection) {
		super(domain, owner, location, operations, operation, collection);
	}
}
