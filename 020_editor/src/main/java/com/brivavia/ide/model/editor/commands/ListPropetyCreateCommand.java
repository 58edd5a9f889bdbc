/*
 * Declares a GEF command class that adds no members of its own.
 */
package com.brivavia.ide.model.editor.commands;

import org.eclipse.gef.commands.Command;

public class ListPropetyCreateCommand extends Command {
}
