package com.brivavia.ide.core.actions;

import com.brivavia.ide.core.editor.commands.DoradoPasteFromClipboardCommand;

import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.ui.action.PasteAction;

/**
 * 
 * <p>Title: 粘贴</p> 
 * <p>Description: 粘贴</p> 
 *
 */
public class DoradoPasteAction extends PasteAction {
	
	private IAdaptable adaptable;
	
	public DoradoPasteAction(IAdaptable adaptable){
		this.adaptable = adaptable;
	}
	
	   /**
     * This creates the paste command; only a single selected owner can be pasted into.
     */
    @SuppressWarnings("rawtypes")
	@Override
	public Command createCommand(Collection selection) {
		// Paste needs exactly one target owner. An empty or multi-element selection yields
		// UnexecutableCommand, which keeps the paste action disabled.
		if (selection.size() == 1) {
			return DoradoPasteFromClipboardCommand.create(adaptable, domain,selection.iterator().next(),null);
		}
		return UnexecutableCommand.INSTANCE;
	}

}
