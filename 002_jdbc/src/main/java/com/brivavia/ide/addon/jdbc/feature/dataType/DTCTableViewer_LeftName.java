/*
 * Builds the left name column, which is where unmatched rows get paired up. Only rows missing a
 * side can be edited. For a row without a left side, the editor offers the right's name, and
 * choosing it sets the left to a ModelFactory.eClone of the right. For a row without a right side,
 * the editor lists the names of rows that have only a right side. Choosing one copies that name
 * into the left, fills the left's dataType and label only if they are empty, sets this row's right
 * to an eClone of the candidate's right, marks this row MATCH and the candidate TO_FILL_RIGHT,
 * which DTCTableViewer's filter hides. All model changes happen in
 * ICellEditorListener.applyEditorValue, so setValue stays empty. Each change is followed by a
 * reset of the input, a refresh and a reselect of the edited row.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.RowState;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextAndComboBoxCellEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableColumn;

class DTCTableViewer_LeftName {
	private final DTCTableViewer viewer;
	private TableViewerColumn viewerColumn;
	
	public DTCTableViewer_LeftName(DTCTableViewer viewer){
		this.viewer=viewer;
		viewerColumn = create();
	}
	public TableViewerColumn getViewerColumn(){
		return viewerColumn;
	}
	private TableViewerColumn create(){
		TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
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
	private EditingSupport createEditingSupport(){
		return new EditingSupport(viewer){
			@Override
			protected boolean canEdit(Object element) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
				if(pair.getLeft()==null || pair.getRight()==null){
					return true;					
				}else{
					return false;
				}
			}
			@Override
			protected Object getValue(Object element) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
				String text = null;
				DTCPropertyDef left = pair.getLeft();
				if(left != null){
					text = left.getNameAttribute().getValueCurrent();
				}
				if(text==null){
					text = "";
				}
				return text;
			}
			
			@Override
			protected CellEditor getCellEditor(Object element) {
				// The edit path is chosen by whether the row has a left side.
				final DTCPropertyDefPair currentPair = (DTCPropertyDefPair)element;
				final DTCDataType dtcDataType = viewer.getDTCDataType();
				final DTCPropertyDef currentLeft = currentPair.getLeft();
				// With no left side, the single choice is the right's current name, and accepting
				// it fills in the missing left.
				if(currentLeft==null){
					final DTCPropertyDef oldRight = currentPair.getRight();
					String[] items = new String[]{
							oldRight.getNameAttribute().getValueCurrent()
					};
					final TextAndComboBoxCellEditor editor = new TextAndComboBoxCellEditor(viewer.getTable(),items,SWT.READ_ONLY);
					editor.addListener(new ICellEditorListener(){
						public void applyEditorValue() {
							Integer index = (Integer)editor.getValue();
							// A negative index means no entry was chosen, so the row is left as it
							// was.
							if(index>=0){
								// The left is set to the value ModelFactory.eClone returns for the
								// right, not to the right object itself.
								DTCPropertyDef left = ModelFactory.eClone(oldRight);
								currentPair.setLeft(left);
								currentPair.setCurrentState(RowState.MATCH);
								viewer.setInput(dtcDataType);
								viewer.refresh(true);
								// Selects the edited pair again after the input reset and refresh,
								// revealing it.
								viewer.setSelection(new StructuredSelection(new Object[]{currentPair}), true);
							}
						}
						public void cancelEditor() {}
						public void editorValueChanged(boolean oldValidState,
								boolean newValidState) {}
					});
					return editor;
				}else{
					// The second overload drops nameless candidates from itemPairs, so list
					// positions in itemPairs and items stay aligned. Example: candidates P1 "a",
					// P2 "", P3 "c" become itemPairs [P1, P3] and items ["a", "c"]; index 1
					// selects P3.
					final List<DTCPropertyDefPair> itemPairs = createDropdownItems(dtcDataType);
					final String[] items = createDropdownItems(itemPairs);
					if(items.length>0){
						final TextAndComboBoxCellEditor editor = new TextAndComboBoxCellEditor(viewer.getTable(),items,SWT.READ_ONLY);
						editor.addListener(new ICellEditorListener(){
							public void applyEditorValue() {
								Integer index = (Integer)editor.getValue();
								if(index<0){
									return;
								}
								// Safe to index itemPairs with the combo index only because the
								// nameless candidates were removed in step with items.
								DTCPropertyDefPair itemPair = itemPairs.get(index);
								DTCPropertyDef itemRight = itemPair.getRight();

								String name = itemRight.getNameAttribute().getValueCurrent();
								currentLeft.getNameAttribute().setValueCurrent(name);
								
								// Copies the candidate's dataType only when the left has none, so
								// a value already present is kept. Example: left "" and candidate
								// "int" gives "int"; left "varchar" stays "varchar".
								String dataType = currentLeft.getDataTypeAttribute().getValueCurrent();
								if(dataType==null || dataType.length()==0){
									dataType = itemRight.getDataTypeAttribute().getValueCurrent();
									currentLeft.getDataTypeAttribute().setValueCurrent(dataType);
								}
								
								String label = currentLeft.getLabelAttribute().getValueCurrent();
								if(label==null || label.length()==0){
									label = itemRight.getLabelAttribute().getValueCurrent();
									currentLeft.getLabelAttribute().setValueCurrent(label);
								}

								DTCPropertyDef right = ModelFactory.eClone(itemRight);
								currentPair.setRight(right);
								currentPair.setCurrentState(RowState.MATCH);
								// The candidate row becomes hidden by the viewer filter; its own
								// left and right are not changed here.
								itemPair.setCurrentState(RowState.TO_FILL_RIGHT);
								
								viewer.setInput(dtcDataType);
								viewer.refresh(true);
								viewer.setSelection(new StructuredSelection(new Object[]{currentPair}), true);
							}
							public void cancelEditor() {
							}
							public void editorValueChanged(boolean oldValidState, boolean newValidState) {}
						});
						return editor;
					}
				}
				// Returned when there are no named candidates, in which case JFace opens no editor
				// for the cell.
				return null;
			}
			@Override
			protected void setValue(Object element, Object value) {
			}
		};
	}
	private CellLabelProvider createLabelProvider(){
		return new CellLabelProvider(){
			@Override
			public void update(ViewerCell cell) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair)cell.getElement();
				String text = null;
				DTCPropertyDef left = pair.getLeft();
				if(left != null){
					text = left.getNameAttribute().getValueCurrent();
				}
				if(text==null){
					text = "";
				}
				cell.setText(text);
				// Shading here marks rows missing a side, that is the rows this column can edit,
				// not a value mismatch.
				if(pair.getLeft()!=null && pair.getRight()!=null){
					cell.setBackground(null);
				}else{
					cell.setBackground(viewer.color1);					
				}

			}
		};
	}
	/**
	 * Candidates are rows with a right side and no left side, kept in getPairs order.
	 */
	private List<DTCPropertyDefPair> createDropdownItems(DTCDataType dtcDataType){
		List<DTCPropertyDefPair> itemPairs = new ArrayList<DTCPropertyDefPair>(); 
		for(DTCPropertyDefPair itemPair:dtcDataType.getPairs()){
			DTCPropertyDef left = itemPair.getLeft();
			DTCPropertyDef right = itemPair.getRight();
			if(left==null && right!=null){
				itemPairs.add(itemPair);
			}
		}
		return itemPairs;
	}
	/**
	 * Right-side names of the candidates, leaving out (and dropping the candidates with) null or empty names. An empty result is a
	 * zero-length array, which makes getCellEditor return null.
	 */
	private String[] createDropdownItems(List<DTCPropertyDefPair> itemPairs){
		String[] items = new String[0];
		List<String> itemList = new ArrayList<String>();
		// Iterates over an array copy so that removing nameless candidates from itemPairs during
		// the loop does not disturb the iteration.
		for(DTCPropertyDefPair itemPair:itemPairs.toArray(new DTCPropertyDefPair[0])){
			DTCPropertyDef right = itemPair.getRight();
			String itemName = right.getNameAttribute().getValueCurrent();
			if(itemName!=null && itemName.length()>0){
				itemList.add(itemName);
			}else itemPairs.remove(itemPair);
		}
		items = itemList.toArray(items);
		return items;
	}
}
