/*
 * Builds the fixed-position, 150-pixel "name" column of a DTCTableViewer, which shows each row's
 * right-hand property name. Here shading marks only rows that lack one side, not rows whose values
 * differ. The constructor calls create once, and callers take the column from getViewerColumn.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableColumn;

public class DTCTableViewer_RightName {

	private final DTCTableViewer viewer;
	private TableViewerColumn viewerColumn;

	public DTCTableViewer_RightName(DTCTableViewer viewer) {
		this.viewer = viewer;

		viewerColumn = create();
	}

	public TableViewerColumn getViewerColumn() {
		return viewerColumn;
	}

	private TableViewerColumn create() {
		TableViewerColumn viewerColumn = new TableViewerColumn(viewer,
				SWT.NONE);
		TableColumn column = viewerColumn.getColumn();
		column.setWidth(150);
		column.setText("name");
		column.setMoveable(false);

		CellLabelProvider lableProvider = createLabelProvider();
		viewerColumn.setLabelProvider(lableProvider);

		EditingSupport editingSupport = createEditingSupport();
		viewerColumn.setEditingSupport(editingSupport);

		return viewerColumn;
	}

	/**
	 * Returning null leaves the column without editing support, so JFace never opens an editor in
	 * these cells.
	 */
	private EditingSupport createEditingSupport() {
		return null;
	}

	private CellLabelProvider createLabelProvider() {
		return new CellLabelProvider() {
			@Override
			public void update(ViewerCell cell) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair) cell.getElement();

				String text = null;
				DTCPropertyDef def = pair.getRight();
				if (def != null) {
					text = def.getNameAttribute().getValueCurrent();
				}
				if (text == null) {
					text = "";
				}
				cell.setText(text);

				// The names are not compared. A row is shaded with color1 only when its left or
				// right definition is missing; otherwise the background is cleared.
				if (pair.getLeft() == null || pair.getRight() == null) {
					cell.setBackground(viewer.color1);// 背景色
				} else {
					cell.setBackground(null);
				}
			}
		};
	}

}
