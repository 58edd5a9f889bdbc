/*
 * Contract for robots run by the proxy action. The proxy first calls getParamerters, then
 * setInput, then either setExtensionProvider or setResponse, then setSelection, and finally run.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.extension.provider.IDoradoExtensionActionProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;

public interface IDoradoRobotAction extends IAdaptable {
	
	public void run();
	public void setInput(IAdaptable input);
	public void setExtensionProvider(IDoradoExtensionActionProvider provider);
	public void setResponse(String response);
	public void setSelection(ISelection selection);
	String[] getParamerters();
	public String getServiceName();
	String getServiceRuleName();
}
