/*
 * Shows the pairs of a DTCDataType input as table rows, with the left definition's name, dataType
 * and label columns, a narrow separator column, then the right-side columns. The content provider
 * hands out the input's pairs, and a filter hides rows in state TO_FILL_RIGHT. Each column object
 * adds its column to this viewer as it is constructed, so construction order is display order. The
 * compare flags show or hide the dataType and label column pairs by width, and the setters need
 * those column objects to exist first. color1 is the shared background that column label providers
 * use for mismatched cells, and both colors are freed when the table is disposed.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.RowState;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class DTCTableViewer extends TableViewer{
	/**
	 * Casts the viewer input, so the input must be a DTCDataType; before any input is set this
	 * returns null.
	 */
	public DTCDataType getDTCDataType(){
		return (DTCDataType)getInput();
	}
	/**
	 * Mismatch shading read directly by the column label providers through this package-visible
	 * field.
	 */
	final Color color1 = new Color(null, 208,208,208);
	final InternalContext ICTX;
	private boolean compareDataType = true;
	private boolean compareLabel = true;
	
	private DTCTableViewer_LeftDataType leftDataTypeColumn;
	private DTCTableViewer_LeftLabel leftLabelColumn;
	private DTCTableViewer_RightDataType rightDataTypeColumn;
	private DTCTableViewer_RightLabel rightLabelColumn;
	public DTCTableViewer(Composite parent, final InternalContext ICTX, boolean compareDataType, boolean compareLabel) {
		super(parent, SWT.BORDER | SWT.FULL_SELECTION);
		this.ICTX = ICTX;
		
		IStructuredContentProvider contentProvider = createContentProvider();
		setContentProvider(contentProvider);

		ViewerFilter[] filters = createFilters();
		setFilters(filters);

		// Only the name column objects are left unreferenced, since no setter needs to resize
		// them.
		new DTCTableViewer_LeftName(this);
		leftDataTypeColumn = new DTCTableViewer_LeftDataType(this);
		leftLabelColumn = new DTCTableViewer_LeftLabel(this);
		
		// narrow separator column between the left and right sides
		TableViewerColumn viewerColumn = new TableViewerColumn(this, SWT.NONE);
		TableColumn column = viewerColumn.getColumn();
		column.setWidth(10);
		column.setMoveable(false);
		column.setResizable(false);
		// Local to the constructor; the dispose listener below is the only place that frees it.
		final Color separatorColor = new Color(null, 227, 233,249);
		CellLabelProvider lableProvider = new CellLabelProvider() {
			public void update(ViewerCell cell) {
				cell.setBackground(separatorColor);
			}
		};
		viewerColumn.setLabelProvider(lableProvider);

		new DTCTableViewer_RightName(this);
		rightDataTypeColumn = new DTCTableViewer_RightDataType(this);
		rightLabelColumn = new DTCTableViewer_RightLabel(this);

		final Table table = getTable();
		final DTCTableViewer viewer = this;
		// Both colors are built with new Color and are not owned by the table, so they are freed
		// here when the table is disposed.
		table.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event event) {
				color1.dispose();
				separatorColor.dispose();
			}
		});
		table.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseDown(MouseEvent e) {
				Point point = new Point(e.x, e.y);
        		// A null item means the click landed on empty table area, such as below the last
        		// row, so the selection is cleared.
        		if(table.getItem(point)==null){
        			viewer.setSelection(new StructuredSelection());	
        		}
			}
		});
		// keep the native selection highlight from hiding the cell backgrounds
		table.addListener(SWT.EraseItem,
				new Listener(){
			        public void handleEvent(Event event) {
			            event.detail &= ~SWT.SELECTED;
			        }
				}
		);
		
		// These run last because they read the dataType and label column fields; called before
		// those columns are built, they would dereference null.
		setCompareDataType(compareDataType);
		setCompareLabel(compareLabel);
	}
	public boolean isCompareDataType(){
		return compareDataType;
	}
	/**
	 * Hides by setting the width to 0 instead of removing columns, so column indices stay fixed;
	 * turning it back on restores Default_Width, not any width the user dragged to.
	 */
	public void setCompareDataType(boolean compareDataType){
		this.compareDataType = compareDataType;
		
		TableColumn leftColumn = leftDataTypeColumn.getViewerColumn().getColumn();
		TableColumn rightColumn = rightDataTypeColumn.getViewerColumn().getColumn();
		if(this.compareDataType){
			leftColumn.setWidth(Default_Width);
			rightColumn.setWidth(Default_Width);		
		}else{
			leftColumn.setWidth(0);
			rightColumn.setWidth(0);
		}
	}
	public boolean isCompareLabel(){
		return compareLabel;
	}
	public void setCompareLabel(boolean compareLabel){
		this.compareLabel = compareLabel;
		
		TableColumn leftColumn = leftLabelColumn.getViewerColumn().getColumn();
		TableColumn rightColumn = rightLabelColumn.getViewerColumn().getColumn();
		if(this.compareLabel){
			leftColumn.setWidth(Default_Width);
			rightColumn.setWidth(Default_Width);		
		}else{
			leftColumn.setWidth(0);
			rightColumn.setWidth(0);
		}
	}
	private IStructuredContentProvider createContentProvider(){
		return new IStructuredContentProvider(){
			public void dispose() {}
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
			// A null input yields an empty array; otherwise every pair in getPairs order is
			// returned, e.g. 3 pairs give 3 elements before the filter runs.
			public Object[] getElements(Object inputElement) {
				if(inputElement!=null){
					DTCDataType dtcDataType = (DTCDataType)inputElement;
					return dtcDataType.getPairs().toArray();
				}
				return new Object[0];
			}
		};
	}
	private ViewerFilter[] createFilters(){
		ViewerFilter f = new ViewerFilter() {
			// Hides rows marked TO_FILL_RIGHT, the state DTCTableViewer_LeftName gives a
			// right-only row once its right side has been copied into another row.
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				DTCPropertyDefPair pair = (DTCPropertyDefPair)element;
				if(pair.getCurrentState()==RowState.TO_FILL_RIGHT){
					return false;
				}
				return true;
			}
		};
		return new ViewerFilter[]{f};
	}
	/**
	 * Width restored when a compare flag is switched on; it matches the 150 each column class sets
	 * at creation.
	 */
	static final int Default_Width = 150;
}
