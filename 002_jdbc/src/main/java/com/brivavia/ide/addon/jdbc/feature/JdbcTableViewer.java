/*
 * Builds an SWT check-list table that shows and edits the JdbcColumn entries of an
 * AbstractJdbcColumnsHolder given as viewer input. The caller passes an array of Column
 * descriptors, and each one adds a single TableViewerColumn with its own label provider. When the
 * descriptor is editable, it also adds editing support that writes the edited value back into the
 * JdbcColumn and refreshes that row. The shared AbstractJdbcContext is handed to every descriptor
 * and is used only by the jdbcType column, to look up the allowed type names.
 */
package com.brivavia.ide.addon.jdbc.feature;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.addon.jdbc.model.AbstractJdbcColumnsHolder;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.common.editor.properties.edit.celleditor.ListComboxCellEditor;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class JdbcTableViewer{
	private CheckboxTableViewer tableViewer;
	private AbstractJdbcContext ICTX;
	
	private Column[] columns;
	
	
	/**
	 * Descriptor for one table column; the edit methods return this so a descriptor can be
	 * configured in the same expression that creates it.
	 */
	public static abstract class Column{
		protected boolean editAble=true;
		
		/**
		 * Must be called before the descriptor is passed to the JdbcTableViewer constructor,
		 * because create runs inside that constructor and checks editAble only once.
		 */
		public Column edit(boolean editAble){
			this.editAble=editAble;
			return this;
		}
		
		public Column edit(){
			return this.edit(true);
		}
		
		
		/**
		 * Adds the column to the viewer and installs its label provider, plus editing support when
		 * editAble is true; the viewer's rows are expected to be JdbcColumn objects.
		 */
		abstract void create(final CheckboxTableViewer tableViewer,final AbstractJdbcContext ICTX);
	}
	
	public static class Column_Name extends Column{
		void create(final CheckboxTableViewer tableViewer,final AbstractJdbcContext ICTX){
			TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			TableColumn column = viewerColumn.getColumn();
			column.setWidth(150);
			column.setText("name");
			
			viewerColumn.setLabelProvider(new CellLabelProvider(){
				@Override
				public void update(ViewerCell cell) {
					// Every row element is cast to JdbcColumn, which matches what the content
					// provider in createTable returns.
					JdbcColumn column=(JdbcColumn)cell.getViewerRow().getItem().getData();
					String text=column.getColumnName();
					if(text==null){
						text="";
					}
					cell.setText(text);
				}
			});
			
			if(this.editAble){
				viewerColumn.setEditingSupport(new EditingSupport(tableViewer) {
					
					@Override
					protected void setValue(Object element, Object value) {
						JdbcColumn column=(JdbcColumn)element;
						if(value==null){
							column.setColumnName(null);
						}else{
							column.setColumnName((String)value);
						}
						// Refreshing the edited element makes the label provider redraw the new
						// name; without it the cell would keep showing the old text.
						tableViewer.update(column, null);
					}
					
					@Override
					protected Object getValue(Object element) {
						JdbcColumn column=(JdbcColumn)element;
						String text=column.getColumnName();
						if(text==null){
							text="";
						}
						return text;
					}
					
					@Override
					protected boolean canEdit(Object element) {
						return true;
					}
					
					// One text editor is created lazily for this column and reused for every row.
					private CellEditor textEditor;
					@Override
					protected CellEditor getCellEditor(Object element) {
						if(this.textEditor==null){
							this.textEditor=new TextCellEditor(tableViewer.getTable(),SWT.BORDER);
						}
						return this.textEditor;
					}
				});
			}
			
			
		}
	}
	

	public static class Column_Key extends Column{
		void create(final CheckboxTableViewer tableViewer,final AbstractJdbcContext ICTX){
			TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			TableColumn column = viewerColumn.getColumn();
			column.setWidth(150);
			column.setText("name");
			
			viewerColumn.setLabelProvider(new CellLabelProvider(){
				@Override
				public void update(ViewerCell cell) {
					JdbcColumn column=(JdbcColumn)cell.getViewerRow().getItem().getData();
					String text=column.getColumnName();
					if(text==null){
						text="";
					}
					cell.setText(text);
					// The key icon is cleared explicitly for non-key rows, since a reused cell
					// could otherwise keep an image from an earlier row.
					if(column.isKey()){
						cell.setImage(ImageFactory.getImage("Model_Table_KeyColumn"));
					}else{
						cell.setImage(null);
					}
				}
			});
			
			if(this.editAble){
				viewerColumn.setEditingSupport(new EditingSupport(tableViewer) {
					
					@Override
					protected void setValue(Object element, Object value) {
						JdbcColumn column=(JdbcColumn)element;
						// CheckboxCellEditor supplies a Boolean value, so the cast matches the
						// editor returned by getCellEditor.
						column.setKey((Boolean)value);
						tableViewer.update(column, null);
					}
					
					@Override
					protected Object getValue(Object element) {
						JdbcColumn column=(JdbcColumn)element;
						return column.isKey();
					}
					
					@Override
					protected boolean canEdit(Object element) {
						return true;
					}
					
					@Override
					protected CellEditor getCellEditor(Object element) {
						// A new checkbox editor is created on each edit; it is not cached the way
						// the text editors are.
						return new CheckboxCellEditor(tableViewer.getTable());
					}
				});
			}
			
			
		}
	}
	
	public static class Column_JdbcType extends Column{
		void create(final CheckboxTableViewer tableViewer,final AbstractJdbcContext ICTX){
			TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			TableColumn column = viewerColumn.getColumn();
			column.setWidth(150);
			column.setText("jdbcType");
			
			viewerColumn.setLabelProvider(new CellLabelProvider(){
				@Override
				public void update(ViewerCell cell) {
					JdbcColumn column=(JdbcColumn)cell.getViewerRow().getItem().getData();
					String text=column.getJdbcType();
					if(text==null){
						text="";
					}
					cell.setText(text);
				}
			});
			
			if(this.editAble){
				viewerColumn.setEditingSupport(new EditingSupport(tableViewer) {
					
					@Override
					protected void setValue(Object element, Object value) {
						JdbcColumn column=(JdbcColumn)element;
						if(value==null){
							column.setJdbcType(null);
						}else{
							String text = (String)value;
							column.setJdbcType(text);
						}
						tableViewer.update(column, null);
					}
					
					@Override
					protected Object getValue(Object element) {
						JdbcColumn column=(JdbcColumn)element;
						String text=column.getJdbcType();
						if(text==null){
							text="";
						}
						return text;
					}
					
					@Override
					protected boolean canEdit(Object element) {
						return true;
					}
					
					@Override
					protected CellEditor getCellEditor(Object element) {
						// The allowed type names are looked up from the context's rule config each
						// time editing starts, so changes to the rule config show up the next time
						// the cell is edited.
						String[] emuValues=JdbcContract.getJdbcTypeEnums(ICTX.getRuleConfig());
						CellEditor cellEditor = UIFactory.createEnumCellEditor(tableViewer.getTable(), emuValues);
						return cellEditor;
					}
					
					// Reads the text shown in the combo instead of the editor's selected value, so
					// typed text that is not in the list is still stored; the cast assumes
					// UIFactory returns a ListComboxCellEditor.
					protected void saveCellEditorValue(CellEditor cellEditor, ViewerCell cell) {
						ListComboxCellEditor lcellEditor = (ListComboxCellEditor) cellEditor;
						String text = lcellEditor.getText();
						setValue(cell.getElement(), text);
					}
					
				});
			}
			
		}
	}

	public static class Column_Remarks extends Column{
		void create(final CheckboxTableViewer tableViewer,final AbstractJdbcContext ICTX){
			TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			TableColumn column = viewerColumn.getColumn();
			column.setWidth(300);
			column.setText("remarks");
			
			viewerColumn.setLabelProvider(new CellLabelProvider(){
				@Override
				public void update(ViewerCell cell) {
					JdbcColumn column=(JdbcColumn)cell.getViewerRow().getItem().getData();
					String text=column.getRemarks();
					if(text==null){
						text="";
					}
					cell.setText(text);
				}
			});
			
			if(this.editAble){
				viewerColumn.setEditingSupport(new EditingSupport(tableViewer) {
					
					@Override
					protected void setValue(Object element, Object value) {
						JdbcColumn column=(JdbcColumn)element;
						if(value==null){
							column.setRemarks(null);
						}else{
							column.setRemarks((String)value);
						}
						tableViewer.update(column, null);
					}
					
					@Override
					protected Object getValue(Object element) {
						JdbcColumn column=(JdbcColumn)element;
						String text=column.getRemarks();
						if(text==null){
							text="";
						}
						return text;
					}
					
					@Override
					protected boolean canEdit(Object element) {
						return true;
					}
					
					private CellEditor textEditor;
					@Override
					protected CellEditor getCellEditor(Object element) {
						if(this.textEditor==null){
							this.textEditor=new TextCellEditor(tableViewer.getTable(),SWT.BORDER);
						}
						return this.textEditor;
					}
				});
			}
			
			
		}
	}
	
	public JdbcTableViewer(Composite parent,GridData gridData,Column[] columns,AbstractJdbcContext ICTX){
		this.ICTX=ICTX;
		// A check-list viewer adds a checkbox to each row, separate from the per-column editors;
		// callers read the checked rows through getCheckboxTableViewer.
		this.tableViewer=CheckboxTableViewer.newCheckList(parent, SWT.BORDER | SWT.FULL_SELECTION);
		Table table = this.tableViewer.getTable();
		table.setLayoutData(gridData);
		
		// The content provider is installed before any column is created, and the columns array is
		// stored just before createColumns reads it.
		createTable();
		this.columns=columns;
		createColumns();
	}
	
	public CheckboxTableViewer getCheckboxTableViewer(){
		return this.tableViewer;
	}
	
	private void createTable(){
		Table table = this.tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		//设置数据源
		this.tableViewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public void dispose() {
			}
			@Override
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}
			@Override
			public Object[] getElements(Object element) {
				// A null input gives an empty table; any other input must be an
				// AbstractJdbcColumnsHolder, or the cast fails.
				if(element!=null){
					AbstractJdbcColumnsHolder table=(AbstractJdbcColumnsHolder)element;
					List<JdbcColumn> columns= table.getColumns();
					return columns.toArray();
				}else{
					return new Object[0];
				}
			}
		});
	}
	
	private void createColumns(){
		// Columns appear left to right in the same order as in the array.
		for(Column column:columns){
			column.create(this.tableViewer, this.ICTX);
		}
	}
	
	
	
}
