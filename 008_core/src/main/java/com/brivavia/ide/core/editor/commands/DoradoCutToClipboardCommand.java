/*
 * Removes a collection through a wrapped remove command and puts the removed objects on the
 * clipboard, mirroring the editor's clipboard provider on execute, undo and redo. The provider is
 * taken from the adaptable at construction; with the two-argument constructor it stays null, and
 * undo and redo then leave the clipboards to the inherited code.
 */
package com.brivavia.ide.core.editor.commands;

import com.brivavia.ide.core.editor.IDoradoClipboardProvider;
import com.brivavia.ide.core.editor.commands.utils.DoradoCommandUtil;

import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class DoradoCutToClipboardCommand extends CutToClipboardCommand {
	private IAdaptable adaptable;
	private IDoradoClipboardProvider clipBoardProvider;
	
	public DoradoCutToClipboardCommand(EditingDomain domain, Command command) {
		super(domain,command);
	}
	
	public DoradoCutToClipboardCommand(IAdaptable adaptable,EditingDomain domain, Command command) {
		super(domain,command);
		this.adaptable=adaptable;
		this.clipBoardProvider=(IDoradoClipboardProvider)this.adaptable.getAdapter(IDoradoClipboardProvider.class);
	}
	
	@Override
	public void execute() {
		// The inherited execute runs the remove first, so command.getResult() already holds the
		// removed objects when they are saved to the editor clipboard.
		super.execute();
		if(this.adaptable!=null){
			this.clipBoardProvider.updateOldEmfClipboard();
		}
		DoradoCommandUtil.saveToEditorClipboard(this.adaptable, this.command.getResult());
	}

	@Override
	public void undo() {
		super.undo();		
		// Both checks are needed because the two-argument constructor never sets
		// clipBoardProvider; in that case only the inherited undo runs.
		if(this.domain!=null&&this.clipBoardProvider!=null){
			Collection result=this.clipBoardProvider.getOldEmfClipboard();
			this.clipBoardProvider.setEmfClipboard(result);
			this.domain.setClipboard(result);
		}
	}
	
	@Override
	public void redo() {
		super.redo();
		// Same guard as undo, so without a provider only the inherited redo runs.
		if(this.domain!=null&&this.clipBoardProvider!=null){
			
			this.clipBoardProvider.updateOldEmfClipboard();
			Collection result=this.command.getResult();
			this.clipBoardProvider.setEmfClipboard(result);
			
		}
	}

	public static Command create(IAdaptable adaptable, EditingDomain domain, Collection collection) {
		Command result = UnexecutableCommand.INSTANCE;
		// The plain EMF RemoveCommand is wrapped, so the neighbour-selection logic of
		// DoradoRemoveCommand does not apply to a cut.
		Command removeCommand = RemoveCommand.create(domain, collection);
		result =new DoradoCutToClipboardCommand(adaptable,domain,removeCommand);
		return result;
	}

	/**
	 * Replaces only adaptable; clipBoardProvider keeps the value looked up in the constructor.
	 */
	public void setAdaptable(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}
}
