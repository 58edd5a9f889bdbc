/*
 * Pastes by copying the objects in the editor's clipboard provider and adding the copies to an
 * owner's feature at an index. prepare syncs the domain clipboard from the provider found through
 * adaptable, then builds a strict compound of a copy followed by an add that is created only after
 * the copy has a result. The adaptable must therefore be set before canExecute triggers prepare;
 * the create overload that takes an IAdaptable sets it right after construction.
 */
package com.brivavia.ide.core.editor.commands;

import com.brivavia.ide.core.editor.IDoradoClipboardProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.common.command.StrictCompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class DoradoPasteFromClipboardCommand extends PasteFromClipboardCommand {
	private IAdaptable adaptable;
	/**
	 * With no domain the command is built directly; otherwise the domain's createCommand builds it
	 * from a parameter with an empty collection, since the pasted objects are read from the
	 * clipboard in prepare.
	 */
	public static Command create(EditingDomain domain, Object owner, Object feature, int index) {
		if (domain == null) {
			return new DoradoPasteFromClipboardCommand(domain, owner, feature, index,true);
		} else {
			return domain.createCommand(DoradoPasteFromClipboardCommand.class, 
				new CommandParameter(owner, feature, Collections.EMPTY_LIST, index));
		}
	}
	
	/**
	 * An index of -1 makes the add append at the end of the feature's list.
	 */
	public static Command create(EditingDomain domain, Object owner, Object feature) {
		return create(domain,owner,feature,-1);
	}
	
	public DoradoPasteFromClipboardCommand(IAdaptable adaptable,
			EditingDomain domain, Object owner, Object feature,
			int index) {
		this(domain, owner, feature, index,true);
		this.adaptable=adaptable;
	}
	
	public DoradoPasteFromClipboardCommand(EditingDomain domain, Object owner, Object feature,
			int index) {
		this(domain, owner, feature, index,true);
	}
	
	public DoradoPasteFromClipboardCommand(EditingDomain domain, Object owner, Object feature,
			int index, boolean optimize) {
		super(domain, owner, feature, index, optimize);
	}

	@Override
	protected boolean prepare() {
		 command = new StrictCompoundCommand();
			 // The provider, not the domain, holds the clipboard this editor pastes from; copying
			 // it into the domain first makes CopyCommand and the optimized check see the same
			 // objects.
			 IDoradoClipboardProvider clipboard=(IDoradoClipboardProvider)this.adaptable.getAdapter(IDoradoClipboardProvider.class);
			 domain.setClipboard(clipboard.getEmfClipboard());
			 // Copy the clipboard contents, then add the copies to the owner.
			 //
			 final Command copyCommand = CopyCommand.create(domain, domain.getClipboard());
			 command.append(copyCommand);
			 command.append
			   (new CommandWrapper()
			   {
			     protected Collection<Object> copy;

			     // Called when the wrapper is prepared, which the strict compound does after
			     // executing the copy, so copyCommand's result is available; the copies are
			     // snapshotted into a new list before the add is built.
			     protected Command createCommand()
			     {
			       // Extract the result of the copy.
			       //
			       copy = new ArrayList<Object>(copyCommand.getResult());
				   Command addCommand = AddCommand.create(domain, owner, feature, copy, index);
			       return addCommand;
			     }
			   });
		 	boolean result;
			// The optimized check tests adding the clipboard objects without performing a copy;
			// otherwise the whole compound, copy included, is tested.
			if (optimize) {
				result = optimizedCanExecute();
			} else {
				result = command.canExecute();
			}
			return result;
	}

	@Override
	public void doExecute() {
		// After the optimized check the compound has not yet been prepared; its canExecute
		// prepares it now, and nothing is pasted if the add cannot run.
		if (command.canExecute()) {
			command.execute();
		}
	}

	/**
	 * The domain may return a command of another class, so adaptable is set only on an instance of
	 * this class.
	 */
	public static Command create(IAdaptable adaptable,
			EditingDomain domain, Object owner, Object feature) {
		Command result =create(domain,owner,feature);
		if(result instanceof DoradoPasteFromClipboardCommand){
			((DoradoPasteFromClipboardCommand)result).setAdaptable(adaptable);
		}
		return result;
	}

	public void setAdaptable(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}
}
