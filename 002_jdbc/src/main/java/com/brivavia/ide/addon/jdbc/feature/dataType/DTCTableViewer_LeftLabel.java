/*
 * Builds the left label column, which shows the left definition's current label and lets the user
 * switch it between the two raw labels. It follows the same scheme as the dataType column: the
 * cell is shaded with color1 unless both sides exist and ICTX.match accepts their current labels.
 * Editing is allowed only when both sides exist and their raw labels differ. getCellEditor stores
 * the choices in a field that setValue indexes, so the two calls must belong to the same edit. It
 * differs from the dataType column in one way: the choice list is narrowed to a single value only
 * when that value is non-empty.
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

public class DTCTableViewer_LeftLabel {
	private final DTCTableViewer viewer;
	private TableViewerColumn viewerColumn;
	/**
	 * Constructing this object adds its column to the viewer immediately.
	 */
	public DTCTableViewer_LeftLabel(DTCTableViewer viewer){
		this.viewer=viewer;
		viewerColumn = create();
	}
	public TableViewerColumn getViewerColumn(){
		return viewerColumn;
	}
	private TableViewerColumn create(){
		TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		TableColumn column = viewerColumn.getColumn();
		// Initial width only; DTCTableViewer.setCompareLabel later sets 150 or 0.
		column.setWidth(150);
		column.setText("label");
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
					String leftValue = left.getLabelAttribute().getValueRaw();
					String rightValue = right.getLabelAttribute().getValueRaw();
					return !viewer.ICTX.match(leftValue, rightValue);
				}
				return false;
			}
			// Choice list saved by getCellEditor for the following setValue.
			private String[] items;
			@Override
			protected CellEditor getCellEditor(Object element) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
				String valueC = pair.getLeft().getLabelAttribute().getValueCurrent();
				String valueA = pair.getLeft().getLabelAttribute().getValueRaw();
				String valueB = pair.getRight().getLabelAttribute().getValueRaw();
				String[] items = new String[]{valueB, valueA};
				if(viewer.ICTX.match(valueC, valueA) && valueB!=null && valueB.length()>0){
					items = new String[]{valueB};
				}
				if(viewer.ICTX.match(valueC, valueB) && valueA!=null && valueA.length()>0){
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
				// A null current label is passed to the editor as an empty string.
				String text = left.getLabelAttribute().getValueCurrent();
				if(text==null){
					text="";
				}
				return text;
			}
			
			@Override
			protected void setValue(Object element, Object value) {
				// The index chosen in the combo; a negative index means no choice and leaves the
				// model unchanged.
				int index = (Integer)value;
				if(index>=0){
					String item = items[index];
					DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
					pair.getLeft().getLabelAttribute().setValueCurrent(item);
					// Resetting the input and refreshing with label updates repaints every row, so
					// the shading follows the new current label.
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
				// Shades the cell when either side is missing or the current labels do not match;
				// the text comes from the left side only.
				DTCPropertyDefPair pair = (DTCPropertyDefPair)cell.getElement();
				String text = null;
				DTCPropertyDef left = pair.getLeft();
				if(left != null){
					text = left.getLabelAttribute().getValueCurrent();
				}
				if(text==null){
					text = "";
				}
				cell.setText(text);
				DTCPropertyDef right = pair.getRight();
				boolean match =false;
				if(left!=null && right!=null){
					String leftValue = left.getLabelAttribute().getValueCurrent();
					String rightValue = right.getLabelAttribute().getValueCurrent();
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
