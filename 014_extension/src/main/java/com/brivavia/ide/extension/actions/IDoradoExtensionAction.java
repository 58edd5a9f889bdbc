/*
 * Contract for an extension action: a JFace action that receives an adaptable input before it
 * runs.
 */
package com.brivavia.ide.extension.actions;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;

public interface IDoradoExtensionAction extends IAction, IAdaptable {
	public void run();

	public void setInput(IAdaptable adapter);
}
