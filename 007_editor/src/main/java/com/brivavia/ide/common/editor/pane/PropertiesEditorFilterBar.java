/*
 * Holds the properties editor pane, its heading and the heading's toolbar manager. The constructor
 * then calls the empty createControl hook and, unlike the graphical filter bar, leaves the heading
 * text unchanged.
 */
package com.brivavia.ide.common.editor.pane;

import com.brivavia.ide.core.editor.form.DoradoEditorHeading;

import org.eclipse.jface.action.ToolBarManager;

public class PropertiesEditorFilterBar {

	public PropertiesEditorPane doradoEditorPane;
	public ToolBarManager toolBar;
	public DoradoEditorHeading formHeading;
	
	public PropertiesEditorFilterBar(PropertiesEditorPane doradoEditorPane, DoradoEditorHeading formHeading) {
		this.doradoEditorPane = doradoEditorPane;
		this.formHeading = formHeading;

		// The heading's toolbar manager must be a ToolBarManager for this cast to work.
		toolBar = (ToolBarManager) formHeading.getToolBarManager();
		createControl();
	}
	
	public void createControl() {
	}
}
