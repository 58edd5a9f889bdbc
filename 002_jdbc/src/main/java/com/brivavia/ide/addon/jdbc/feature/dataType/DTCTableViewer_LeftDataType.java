/*
 * Builds the left dataType column, which shows the left definition's current dataType and lets the
 * user switch it between the two raw values. The label provider shades the cell with color1 unless
 * both sides exist and ICTX.match accepts their current values. Editing is allowed only when both
 * sides exist and their raw values do not match. getCellEditor builds the choice list and stores
 * it in a field, and setValue reads the chosen index against that field, so setValue depends on
 * getCellEditor having run for the same edit. After a choice, the input is reset and the viewer
 * refreshed, so every column's shading is recomputed.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextAndComboBoxCellEditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableColumn;

public class DTCTableViewer_LeftDataType {
	private final DTCTableViewer viewer;
	private TableViewerColumn viewerColumn;
	/**
	 * The column is created and added to the viewer right here, so constructing this object fixes
	 * its place in the column order.
	 */
	public DTCTableViewer_LeftDataType(DTCTableViewer viewer){
		this.viewer=viewer;
		viewerColumn = create();
	}
	public TableViewerColumn getViewerColumn(){
		return viewerColumn;
	}
	private TableViewerColumn create(){
		TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		TableColumn column = viewerColumn.getColumn();
		// Initial width only; DTCTableViewer.setCompareDataType later sets 150 or 0.
		column.setWidth(150);
		column.setText("dataType");
		column.setMoveable(false);
		CellLabelProvider lableProvider = createLabelProvider();
		viewerColumn.setLabelProvider(lableProvider);
		EditingSupport editingSupport = createEditingSupport();
		viewerColumn.setEditingSupport(editingSupport);
		return viewerColumn;
	}
	private EditingSupport createEditingSupport(){
		return new EditingSupport(viewer){
			@Override
			protected boolean canEdit(Object element) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
				DTCPropertyDef left = pair.getLeft();
				DTCPropertyDef right = pair.getRight();
				if(left!=null && right!=null){
					String leftValue = left.getDataTypeAttribute().getValueRaw();
					String rightValue = right.getDataTypeAttribute().getValueRaw();
					return !viewer.ICTX.match(leftValue, rightValue);
				}
				return false;
			}
			// Choices from the latest getCellEditor call, which setValue indexes into.
			private String[] items;
			@Override
			protected CellEditor getCellEditor(Object element) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
				String valueC = pair.getLeft().getDataTypeAttribute().getValueCurrent();
				String valueA = pair.getLeft().getDataTypeAttribute().getValueRaw();
				String valueB = pair.getRight().getDataTypeAttribute().getValueRaw();
				String[] items = new String[]{valueB, valueA};
				if(viewer.ICTX.match(valueC, valueA)){
					items = new String[]{valueB};
				}
				if(viewer.ICTX.match(valueC, valueB)){
					items = new String[]{valueA};					
				}
				this.items = items;
				TextAndComboBoxCellEditor editor = new TextAndComboBoxCellEditor(viewer.getTable(),items,SWT.READ_ONLY);
				return editor;
			}
			@Override
			protected Object getValue(Object element) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
				DTCPropertyDef left = pair.getLeft();
				String text = left.getDataTypeAttribute().getValueCurrent();
				// A null current value is shown to the editor as an empty string.
				if(text==null){
					text="";
				}
				return text;
			}
			
			@Override
			protected void setValue(Object element, Object value) {
				// The value is cast to an Integer index; a negative index means nothing was
				// chosen, so the model is left unchanged.
				int index = (Integer)value;
				if(index>=0){
					String item = items[index];
					DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
					pair.getLeft().getDataTypeAttribute().setValueCurrent(item);
					// Resetting the input and refreshing with label updates repaints the whole
					// table, so shading recomputed from the new current value also shows in the
					// other columns.
					viewer.setInput(viewer.getDTCDataType());
					viewer.refresh(true);
				}
			}
		};
	}
	private CellLabelProvider createLabelProvider(){
		return new CellLabelProvider(){
			@Override
			public void update(ViewerCell cell) {
				// A missing left shows empty text, and since match stays false the cell is shaded;
				// a missing right shades it too.
				DTCPropertyDefPair pair = (DTCPropertyDefPair)cell.getElement();
				String text = null;
				DTCPropertyDef left = pair.getLeft();
				if(left != null){
					text = left.getDataTypeAttribute().getValueCurrent();
				}
				if(text==null){
					text = "";
				}
				cell.setText(text);
				DTCPropertyDef right = pair.getRight();
				boolean match =false;
				if(left!=null && right!=null){
					String leftValue = left.getDataTypeAttribute().getValueCurrent();
					String rightValue = right.getDataTypeAttribute().getValueCurrent();
					match = viewer.ICTX.match(leftValue, rightValue);
				}
				if(match==false){
					cell.setBackground(viewer.color1);
				}else{
					cell.setBackground(null);					
				}
			}
		};
	}

}
