/*
 * EMF delete action whose command is built by DoradoDeleteCommand for the selection. The command
 * runs on the editing domain's command stack, which keeps it undoable.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.core.editor.commands.DoradoDeleteCommand;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.ui.action.DeleteAction;

public class DoradoDeleteAction extends DeleteAction {

	public DoradoDeleteAction(boolean removeAllReferencesOnDelete) {
		super(removeAllReferencesOnDelete);
	}

	public Command createCommand(Collection<?> selection) {
		return removeAllReferences ? DoradoDeleteCommand.create(domain, selection) : DoradoDeleteCommand.create(domain, selection);
	}
	
	public void run() {
		domain.getCommandStack().execute(command);
	}	

}
