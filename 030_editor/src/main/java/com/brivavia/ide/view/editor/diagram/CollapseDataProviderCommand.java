/*
 * A command run on the command stack when a data provider's collapse feature changes.
 */
package com.brivavia.ide.view.editor.diagram;

import org.eclipse.gef.commands.Command;

final class CollapseDataProviderCommand extends Command {
	private DataProviderEditPart dataProviderPart;

	CollapseDataProviderCommand(DataProviderEditPart dataProviderPart2) {
	}

}
