/*
 * Copies a collection onto the EMF editing-domain clipboard and keeps an editor clipboard
 * provider, obtained from the adaptable, in step on execute, undo and redo. Undo hands the
 * provider's stored old clipboard back to both the provider and the domain; redo puts the copies
 * back as the provider's clipboard. Undo and redo use clipBoardProvider directly, so they need the
 * constructor that takes an IAdaptable, the only one that sets it.
 */
package com.brivavia.ide.core.editor.commands;

import com.brivavia.ide.core.editor.IDoradoClipboardProvider;
import com.brivavia.ide.core.editor.commands.utils.DoradoCommandUtil;

import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.command.CopyToClipboardCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class DoradoCopyToClipboardCommand extends CopyToClipboardCommand {
	private IAdaptable adaptable;
	private IDoradoClipboardProvider clipBoardProvider;
	
	public DoradoCopyToClipboardCommand(EditingDomain domain, Collection collection) {
		super(domain,collection);
	}
	
	/**
	 * The provider is looked up once here, so adaptable must be non-null for this constructor.
	 */
	public DoradoCopyToClipboardCommand(IAdaptable adaptable,EditingDomain domain, Collection collection) {
		super(domain,collection);
		this.adaptable=adaptable;
		this.clipBoardProvider=(IDoradoClipboardProvider)this.adaptable.getAdapter(IDoradoClipboardProvider.class);
	}
	
	@Override
	public void doExecute() {
		
		// The inherited step runs the copy and sets the domain clipboard first; only then is the
		// provider updated and copyCommand's result saved to the editor clipboard.
		super.doExecute();
		if(this.adaptable!=null)
			this.clipBoardProvider.updateOldEmfClipboard();
		DoradoCommandUtil.saveToEditorClipboard(this.adaptable, this.copyCommand.getResult());
	}

	@Override
	public void doUndo() {
		super.doUndo();	
		// The clipboard the provider recorded as old becomes current in both the provider and the
		// domain.
		Collection result=this.clipBoardProvider.getOldEmfClipboard();
		this.clipBoardProvider.setEmfClipboard(result);
		this.domain.setClipboard(result);
	}
	
	@Override
	public void doRedo() {
		super.doRedo();
		// The provider's old clipboard is refreshed before its current clipboard is set back to
		// the copies.
		this.clipBoardProvider.updateOldEmfClipboard();
		Collection result=this.copyCommand.getResult();
		this.clipBoardProvider.setEmfClipboard(result);
	}

	public static Command create(IAdaptable adaptable, EditingDomain domain, Collection collection) {
		Command result = UnexecutableCommand.INSTANCE;
		result =new DoradoCopyToClipboardCommand(adaptable,domain,collection);
		return result;
	}

}
