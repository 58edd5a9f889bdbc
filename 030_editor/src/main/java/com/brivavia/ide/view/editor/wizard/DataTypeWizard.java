package com.brivavia.ide.view.editor.wizard;

import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard whose DataTypeTypePage asks for the DataType type (ResultDataType or ParameterDataType); the page keeps the
 * choice, so finishing has nothing more to do.
 */
public class DataTypeWizard extends Wizard {

	public boolean performFinish() {
		return true;
	}
}
