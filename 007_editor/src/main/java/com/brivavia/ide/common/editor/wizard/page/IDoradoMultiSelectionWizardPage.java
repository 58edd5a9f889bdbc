/*
 * Selection page contract that adds a getter for the multi-selection result.
 */
package com.brivavia.ide.common.editor.wizard.page;

public interface IDoradoMultiSelectionWizardPage extends IDoradoSelectionWizardPage {
	Object getMutilSelectionObjects();
}
