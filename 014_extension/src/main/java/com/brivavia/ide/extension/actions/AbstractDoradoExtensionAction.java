package com.brivavia.ide.extension.actions;

import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.Action;

/**
 * Base of the actions contributed through the extension points. The input is the editor's action
 * provider; the rules config, the editing domain and any other adapter come from it. The default
 * run does nothing.
 */
public abstract class AbstractDoradoExtensionAction extends Action implements IDoradoExtensionAction {
	protected IAdaptable input;

	public IAdaptable getInput() {
		return input;
	}

	public void setInput(IAdaptable input) {
		this.input = input;
	}

	public DoradoRulesConfig getConfig() {
		return (DoradoRulesConfig) input.getAdapter(DoradoRulesConfig.class);
	}

	public EditingDomain getEditingDomain() {
		return (EditingDomain) input.getAdapter(EditingDomain.class);
	}

	public Object getAdapter(Class adapter) {
		return input == null ? null : input.getAdapter(adapter);
	}
}
