/*
 * Holds the adapter, the editor heading and the heading's toolbar manager for a graphical editor's
 * filter bar. The constructor clears the heading text and then calls createControl, which is empty
 * here.
 */
package com.brivavia.ide.common.editor.pane;

import com.brivavia.ide.core.editor.form.DoradoEditorHeading;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.ToolBarManager;

public class GraphicalEditorFilterBar {
	public IAdaptable adapter;
	public ToolBarManager toolBar;
	public DoradoEditorHeading formHeading;
	
	public GraphicalEditorFilterBar(IAdaptable adapter, DoradoEditorHeading formHeading) {
		this.adapter = adapter;
		this.formHeading = formHeading;

		toolBar = (ToolBarManager) formHeading.getToolBarManager();
		this.formHeading.setText("");
		// Runs from the constructor, so an override sees these fields set but not fields declared
		// in its own subclass.
		createControl();
	}
	
	public void createControl() {
	}
}
