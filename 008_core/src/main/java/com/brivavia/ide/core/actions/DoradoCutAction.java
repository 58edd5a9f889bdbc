/*
 * Cut action that delegates command creation to DoradoCutToClipboardCommand, with the IAdaptable
 * given at construction.
 */
package com.brivavia.ide.core.actions;

import com.brivavia.ide.core.editor.commands.DoradoCutToClipboardCommand;

import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.ui.action.CutAction;

/**
 * 
 * <p>Title: 剪切</p> 
 * <p>Description: 剪切</p> 
 *
 */
public class DoradoCutAction extends CutAction {

	private IAdaptable adaptable;
	
	public DoradoCutAction(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}
	
	@SuppressWarnings({ "rawtypes" })
	@Override
	public Command createCommand(Collection selection) {		
		// domain is inherited from CutAction, so the editing domain must be set before a selection
		// arrives, or null is passed on.
		return DoradoCutToClipboardCommand.create(adaptable,domain,selection);
	}
	
}
