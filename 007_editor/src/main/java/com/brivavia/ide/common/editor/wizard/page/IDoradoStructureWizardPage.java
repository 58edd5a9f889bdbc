/*
 * Selection page contract that adds an auto-load flag and an object getter.
 */
package com.brivavia.ide.common.editor.wizard.page;

public interface IDoradoStructureWizardPage extends IDoradoSelectionWizardPage {
	boolean isAutoLoad();
	Object getObject();
}
