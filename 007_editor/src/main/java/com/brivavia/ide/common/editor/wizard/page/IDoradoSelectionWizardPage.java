/*
 * Contract for selection wizard pages: preselect with traverse, then read the chosen objects,
 * their text and type.
 */
package com.brivavia.ide.common.editor.wizard.page;

import java.util.List;

import org.eclipse.jface.wizard.IWizardPage;

public interface IDoradoSelectionWizardPage extends IWizardPage {
	void traverse();
	List getSelectionObjects();
	String getSelectionText();
	String getSelectionObjectsType();
}
