/*
 * Builds the fixed-position, 150-pixel "dataType" column of a DTCTableViewer, which shows each
 * row's right-hand data type and shades rows where the two sides differ. The constructor calls
 * create once, which attaches the label provider below and no editing support; callers take the
 * finished column from getViewerColumn.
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

public class DTCTableViewer_RightDataType {

	private final DTCTableViewer viewer;
	private TableViewerColumn viewerColumn;

	public DTCTableViewer_RightDataType(DTCTableViewer viewer) {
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
		column.setText("dataType");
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

				// The text is "" when the row has no right side or when its current data type is
				// null.
				String text = null;
				DTCPropertyDef def = pair.getRight();
				if (def != null) {
					text = def.getDataTypeAttribute().getValueCurrent();
				}
				if (text == null) {
					text = "";
				}
				cell.setText(text);

				DTCPropertyDef left = pair.getLeft();
				DTCPropertyDef right = pair.getRight();

				// Shading compares raw values, not the current value shown in the cell. Left
				// "String" against right "String" clears the background; "String" against
				// "Integer", or a missing side, sets color1.
				boolean match = false;
				if (left == null || right == null) {
					match = false;
				} else {
					String leftRaw = left.getDataTypeAttribute().getValueRaw();
					String rightRaw = right.getDataTypeAttribute().getValueRaw();
					match = viewer.ICTX.match(leftRaw, rightRaw);
				}
				if (match == false) {
					cell.setBackground(viewer.color1);// 背景色
				} else {
					cell.setBackground(null);
				}
			}
		};
	}

}
