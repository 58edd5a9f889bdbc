package com.brivavia.ide.core.actions;

import com.brivavia.ide.core.actions.provider.IDoradoCreateChildActionProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.edit.ui.action.CreateChildAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

/**
 * Menu action built from a descriptor for the current selection: EMF's create-child action for a
 * new-child descriptor; robot and extension actions override configureAction and run and use
 * input, the adaptable their descriptor provides.
 */
public abstract class AbstractDoradoCreateChildAction extends CreateChildAction implements IDoradoCreateChildActionProvider {
	/** Set by subclasses in configureAction, which the constructor already calls. */
	protected IAdaptable input;
	protected ISelection selection;

	public AbstractDoradoCreateChildAction(IEditorPart editorPart, ISelection selection, Object descriptor) {
		super(editorPart, selection, descriptor);
	}

	public void configureAction(ISelection selection) {
		this.selection = selection;
		super.configureAction(selection);
	}

	public Object getDescriptor() {
		return descriptor;
	}

	public boolean canExecute() {
		return command != null && command.canExecute();
	}
}
