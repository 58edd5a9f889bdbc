/*
 * Adds to the JDBC property value editing support a fixed query object and an optional navigation
 * tree. Each value write is delegated to the superclass, and then that tree is refreshed so its
 * labels follow the edited property.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcPropertyValueEditingSupport;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

abstract class CTabItem_AbstractEditingSupport extends AbstractJdbcPropertyValueEditingSupport {
	public CTabItem_AbstractEditingSupport(IAdaptable adapter, ISelection selection, final Viewer viewer, final EObject eQuery) {
		super(adapter, selection, viewer);
		this.eQuery = eQuery;
	}
	/**
	 * Assigned once in the constructor and held for subclasses.
	 */
	final EObject eQuery;

	private TreeViewer objectViewer;

	public TreeViewer getObjectViewer() {
		return objectViewer;
	}

	public void setObjectViewer(TreeViewer objViewer) {
		this.objectViewer = objViewer;
	}

	protected void setValue(Object element, Object value) {
		super.setValue(element, value);
		// Until setObjectViewer is called, a write updates only the property tree.
		if (objectViewer != null) {
			objectViewer.refresh(true);
		}
	}
}
