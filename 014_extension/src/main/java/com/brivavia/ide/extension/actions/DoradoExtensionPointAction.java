/*
 * Runs an action contributed through an extension point. configureAction reads the input from the
 * descriptor, which must be an IDoradoActionContentProvider, and enables the action. run asks the
 * descriptor for a new action instance when it is an IDoradoExtensionActionProvider, then hands
 * that instance the stored input and runs it.
 */
package com.brivavia.ide.extension.actions;

import com.brivavia.ide.core.actions.AbstractDoradoCreateChildAction;
import com.brivavia.ide.core.actions.provider.IDoradoActionContentProvider;
import com.brivavia.ide.extension.provider.IDoradoExtensionActionProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

/**
 * 扩展点运行动作处理类。
 * 
 */
public class DoradoExtensionPointAction extends AbstractDoradoCreateChildAction {

	public DoradoExtensionPointAction(IEditorPart editorPart, ISelection selection, Object descriptor) {
		super(editorPart, selection, descriptor);
	}

	public void configureAction(ISelection selection) {
		// A descriptor that is not an IDoradoActionContentProvider throws ClassCastException here.
		// IDoradoExtensionActionProvider extends that interface, so extension providers pass.
		input = (IAdaptable) ((IDoradoActionContentProvider) descriptor).getInput();
		setEnabled(canExecute());
	}

	public void run() {
		if (descriptor instanceof IDoradoExtensionActionProvider) {
			try {
				// Every run creates a new action instance. Any exception from creating,
				// configuring or running it is printed and not rethrown.
				IDoradoExtensionAction action = ((IDoradoExtensionActionProvider) descriptor).getActionInstance();
				action.setInput(input);
				action.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Object getDescriptor() {
		return descriptor;
	}

	public boolean canExecute() {
		return true;
	}
}
