/*
 * Checks that GEF commands run through the GEF view of DoradoBasicCommandStack land on the shared
 * stack. The command helper records each execute and undo in log, and the test then drives
 * execute, undo, redo and the save location from both sides.
 */
package com.brivavia.ide.core.editor.commands.stack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.junit.jupiter.api.Test;

class DoradoBasicCommandStackTest {
	final List<String> log = new ArrayList<String>();

	Command command(final String name, final boolean executable) {
		return new Command("Move " + name) {
			// The "b" case uses this to show that a command which cannot execute leaves no entry
			// in log.
			public boolean canExecute() {
				return executable;
			}

			public void execute() {
				log.add("do " + name);
			}

			public void undo() {
				log.add("undo " + name);
			}
		};
	}

	@Test
	void gefCommandsShareTheEmfStack() {
		DoradoBasicCommandStack stack = new DoradoBasicCommandStack();
		CommandStack gef = stack.getCommandStack4GEF();
		// A one-element array lets the lambda count the events.
		final int[] gefEvents = { 0 };
		gef.addCommandStackListener(e -> gefEvents[0]++);

		gef.execute(command("a", true));
		gef.execute(command("b", false));

		assertEquals(List.of("do a"), log);
		assertTrue(stack.canUndo());
		assertTrue(gef.isDirty());
		assertEquals("Move a", gef.getUndoCommand().getLabel());
		// Only the executed command fires a GEF stack event; the refused one fires none.
		assertEquals(1, gefEvents[0]);

		stack.undo();
		assertEquals(List.of("do a", "undo a"), log);
		// Undoing back to the initial state leaves nothing to save, so the GEF view reports itself
		// clean.
		assertFalse(gef.isDirty());
		assertTrue(gef.canRedo());

		gef.redo();
		gef.markSaveLocation();
		assertFalse(stack.isSaveNeeded());
		assertEquals(List.of("do a", "undo a", "do a"), log);
	}
}
