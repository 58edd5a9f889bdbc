/*
 * Looks up a wizard provider by name in the data-model wizard map held by the plugin Activator. An
 * unknown name yields null, and a value of another type fails the cast.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.common.editor.Activator;
import com.brivavia.ide.extension.actions.AbstractDoradoExtensionAction;
import com.brivavia.ide.extension.provider.IDoradoExtensionWizardProvider;

import java.util.Map;

public class DoradoWizardAction extends AbstractDoradoExtensionAction {
	public IDoradoExtensionWizardProvider getExtensionWizardProvider(String name) {
		Map dataModel=Activator.getDataModelWizards();
		IDoradoExtensionWizardProvider ws=(IDoradoExtensionWizardProvider)dataModel.get(name);
		return ws;
	 }
}
