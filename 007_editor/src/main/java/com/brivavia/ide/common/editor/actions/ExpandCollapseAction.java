/*
 * Check-box toolbar action that toggles a tree viewer between fully expanded and collapsed. It
 * swaps its icon to show what the next click will do.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

public class ExpandCollapseAction extends Action {

	private TreeViewer treeViewer;
	
	public ExpandCollapseAction(TreeViewer treeViewer) {
		super(null, Action.AS_CHECK_BOX);
		this.treeViewer = treeViewer;
		setImageDescriptor(DoradoImages.getImageDescriptor("ExpandAll"));
		setId("com.brivavia.ide.common.editor.actions.ExpandAction");
	}

	public void run() {
		setChecked(isChecked());
        if (isChecked()){
        	treeViewer.expandAll();
        	setImageDescriptor(DoradoImages.getImageDescriptor("CollapseAll"));
        }else{
        	treeViewer.collapseAll();
        	// After collapsing, the first level is reopened, so the children of top-level nodes
        	// stay visible.
        	treeViewer.expandToLevel(2);
        	setImageDescriptor(DoradoImages.getImageDescriptor("ExpandAll"));
        }
	}

}
