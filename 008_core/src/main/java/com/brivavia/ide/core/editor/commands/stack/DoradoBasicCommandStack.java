package com.brivavia.ide.core.editor.commands.stack;

import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStackListener;

/**
 * The one command stack of a multi-page editor. Its GEF view (getCommandStack4GEF) lets the
 * graphical page run GEF commands on it, so undo, redo and the dirty state are shared by all
 * pages.
 */
public class DoradoBasicCommandStack extends BasicCommandStack {
	private org.eclipse.gef.commands.CommandStack commandStack4GEF;

	public org.eclipse.gef.commands.CommandStack getCommandStack4GEF() {
		if (commandStack4GEF == null) {
			commandStack4GEF = new GEFCommandStack();
		}
		return commandStack4GEF;
	}

	/**
	 * GEF command on the EMF stack.
	 */
	static class GEFCommand extends AbstractCommand {
		final org.eclipse.gef.commands.Command command;

		GEFCommand(org.eclipse.gef.commands.Command command) {
			super(command.getLabel());
			this.command = command;
		}

		protected boolean prepare() {
			return command.canExecute();
		}

		public boolean canUndo() {
			return command.canUndo();
		}

		public void execute() {
			command.execute();
		}

		public void undo() {
			command.undo();
		}

		public void redo() {
			command.redo();
		}

		public Collection<?> getAffectedObjects() {
			return Collections.EMPTY_LIST;
		}

		public void dispose() {
			command.dispose();
		}
	}

	/**
	 * GEF view of this stack: commands, undo, redo and the save point all go to the EMF stack,
	 * and GEF listeners hear of every change of it.
	 */
	class GEFCommandStack extends org.eclipse.gef.commands.CommandStack {
		GEFCommandStack() {
			DoradoBasicCommandStack.this.addCommandStackListener(new CommandStackListener() {
				public void commandStackChanged(EventObject event) {
					notifyListeners();
				}
			});
		}

		public void execute(org.eclipse.gef.commands.Command command) {
			if (command != null && command.canExecute()) {
				DoradoBasicCommandStack.this.execute(new GEFCommand(command));
			}
		}

		public boolean canUndo() {
			return DoradoBasicCommandStack.this.canUndo();
		}

		public boolean canRedo() {
			return DoradoBasicCommandStack.this.canRedo();
		}

		public void undo() {
			DoradoBasicCommandStack.this.undo();
		}

		public void redo() {
			DoradoBasicCommandStack.this.redo();
		}

		public org.eclipse.gef.commands.Command getUndoCommand() {
			return toGEF(DoradoBasicCommandStack.this.getUndoCommand());
		}

		public org.eclipse.gef.commands.Command getRedoCommand() {
			return toGEF(DoradoBasicCommandStack.this.getRedoCommand());
		}

		public boolean isDirty() {
			return isSaveNeeded();
		}

		public void markSaveLocation() {
			saveIsDone();
		}

		public void flush() {
			DoradoBasicCommandStack.this.flush();
		}

		/**
		 * GEF's undo and redo actions show the label of the command.
		 */
		private org.eclipse.gef.commands.Command toGEF(Command command) {
			if (command == null) {
				return null;
			}
			if (command instanceof GEFCommand) {
				return ((GEFCommand) command).command;
			}
			return new org.eclipse.gef.commands.Command(command.getLabel()) {
			};
		}
	}
}
