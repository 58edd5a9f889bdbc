/*
 * Copy action that builds its command through DoradoCopyToClipboardCommand, passing the IAdaptable
 * given at construction.
 */
package com.brivavia.ide.core.actions;

import com.brivavia.ide.core.editor.commands.DoradoCopyToClipboardCommand;

import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.ui.action.CopyAction;

/**
 * 
 * <p>Title: 复制</p> 
 * <p>Description: 复制</p> 
 *
 */
public class DoradoCopyAction extends CopyAction {

	private IAdaptable adaptable;
	
	public DoradoCopyAction(IAdaptable adaptable){
		this.adaptable = adaptable;
	}
	@SuppressWarnings({ "rawtypes" })
	@Override
	public Command createCommand(Collection selection) {		
		// domain is the editing domain field inherited from CopyAction; if it was never set, null
		// is handed to the command factory.
		return DoradoCopyToClipboardCommand.create(adaptable, domain, selection);
	}
	
}
