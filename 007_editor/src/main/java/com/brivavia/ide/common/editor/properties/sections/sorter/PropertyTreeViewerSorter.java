package com.brivavia.ide.common.editor.properties.sections.sorter;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Sorts a tree viewer by one column. Clicking the header cycles ascending, descending and
 * unsorted; subclasses compare two elements in ascending order.
 */
public abstract class PropertyTreeViewerSorter extends DoradoViewerComparator {
	private TreeColumn column;

	public PropertyTreeViewerSorter(ColumnViewer viewer, TreeViewerColumn column) {
		this.viewer = viewer;
		this.column = column.getColumn();
		this.column.addListener(SWT.Selection, e -> {
			if (this.viewer.getComparator() != this) {
				setSorter(this, ASC);
			} else {
				setSorter(this, direction == ASC ? DESC : direction == DESC ? NONE : ASC);
			}
		});
	}

	/**
	 * NONE removes the sorting and the header's sort mark; ASC and DESC sort with the sorter.
	 */
	public void setSorter(DoradoViewerComparator sorter, int direction) {
		TreeViewer treeViewer = (TreeViewer) viewer;
		sorter.direction = direction;
		if (direction == NONE) {
			treeViewer.getTree().setSortColumn(null);
			treeViewer.getTree().setSortDirection(SWT.NONE);
			viewer.setComparator(null);
			return;
		}
		treeViewer.getTree().setSortColumn(column);
		treeViewer.getTree().setSortDirection(direction == ASC ? SWT.UP : SWT.DOWN);
		if (viewer.getComparator() == sorter) {
			viewer.refresh();
		} else {
			viewer.setComparator(sorter);
		}
	}
}
