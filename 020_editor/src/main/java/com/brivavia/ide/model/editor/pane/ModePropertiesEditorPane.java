/*
 * Properties editor pane that adds a model-specific filter bar and holds a single
 * ModelPropertiesEditorViewerFilter. That filter is created along with the pane, and
 * getViewerFilter always returns that same instance, so the filter bar can cast it and change its
 * type.
 */
package com.brivavia.ide.model.editor.pane;

import com.brivavia.ide.common.editor.pane.PropertiesEditorFilterBar;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;

import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public class ModePropertiesEditorPane extends PropertiesEditorPane {
	private ViewerFilter viewerFilter = new ModelPropertiesEditorViewerFilter();

	public ModePropertiesEditorPane(IWorkbenchPage page, IWorkbenchPart part) {
		super(page,part);
	}
	
	@Override
	public PropertiesEditorFilterBar createPropertiesEditorFilterBar() {
		// The bar gets the heading so it can re-layout it after the filter label changes.
		return new ModelPropertiesEditorFilterBar(this,formHeading);		
	}

	@Override
	public ViewerFilter getViewerFilter() {
		// The viewer and the filter bar share this one filter.
		return viewerFilter;
	}

	@Override
	public void createRunToolBar() {
	}		 
}
