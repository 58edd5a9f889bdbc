/*
 * Extends the WTP data-model synch helper to bind tree viewers. A bound tree is fully expanded and
 * registered against a property, and its selection changes are then written into the data model.
 */
package com.brivavia.ide.core.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelSynchHelper;

public class DoradoDataModelSynchHelper extends DataModelSynchHelper {

	private TreeViewerListener treeViewerListener;

	private class TreeViewerListener implements ISelectionChangedListener {

		public void selectionChanged(SelectionChangedEvent event) {
			StructuredViewer viewer = (StructuredViewer) event.getSource();
			ISelection selection = event.getSelection();
			// The property is looked up by the viewer's control in the widget map that
			// synchComposite fills, so the control must be bound before selections arrive.
			String propertyName = (String) widgetToPropertyHash.get(viewer
					.getControl());
			setProperty(propertyName, selection);
		}
	}

	public void synchTreeViewer(TreeViewer treeViewer, String propertyName,
			Control[] dependentControls) {
		treeViewer.expandAll();
		synchComposite(treeViewer.getControl(), propertyName,
				dependentControls);
		// One listener is created lazily and shared by every tree viewer bound through this
		// helper.
		if (treeViewerListener == null)
			treeViewerListener = new TreeViewerListener();
		treeViewer.addSelectionChangedListener(treeViewerListener);
	}

	public DoradoDataModelSynchHelper(IDataModel dm) {
		super(dm);
	}

	protected void setWidgetValue(String propertyName, int position,
			Tree selectionWidget) {
		Object value = dataModel.getProperty(propertyName);
		// The tree is updated from the model only when the property holds an array; any other
		// value leaves the widget as it is.
		if(value instanceof Object[]){
			super.setWidgetValue(propertyName,position,selectionWidget);
		}
	}
		
}
