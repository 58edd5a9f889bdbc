/*
 * Holds the properties pane, the heading and the heading's toolbar manager for a quick search bar,
 * then calls createControl from the constructor. The control field stays unset because
 * createControl is empty here.
 */
package com.brivavia.ide.common.editor.pane;

import com.brivavia.ide.core.editor.form.DoradoEditorHeading;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Control;

public class PropertiesQuickSearchBar {
	
	public PropertiesEditorPane doradoEditorPane;
	public Control control;
	public IToolBarManager toolBarManager;
	public DoradoEditorHeading formHeading;
	
	public PropertiesQuickSearchBar(PropertiesEditorPane doradoEditorPane, DoradoEditorHeading formHeading) {
		this.doradoEditorPane = doradoEditorPane;
		this.formHeading = formHeading;

		// Kept as the interface type, so no cast is needed, unlike in the filter bars.
		toolBarManager = formHeading.getToolBarManager();
		
		createControl();
	}
	
	public void createControl() {
	}
}
