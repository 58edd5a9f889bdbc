/*
 * A command run on the command stack when a data type's collapse feature changes.
 */
package com.brivavia.ide.view.editor.diagram;

import org.eclipse.gef.commands.Command;

final class CollapseDataTypeCommand extends Command {

	private DataTypeEditPart dataTypePart;

	CollapseDataTypeCommand(DataTypeEditPart dataTypeEditPart) {
	}

}
