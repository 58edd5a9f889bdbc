/*
 * Argument property section that shows a Name/Value tree whose columns are each 150 pixels wide.
 * Apart from the description text and the columns, every hook is an empty method or returns null,
 * and refresh is overridden to do nothing.
 */
package com.brivavia.ide.view.editor.properties.tab.sections;

import com.brivavia.ide.common.editor.properties.sections.AbstractTreePropertySection;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;

import java.util.List;

import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ArgurmentPropertySection extends AbstractTreePropertySection {
	protected TableViewerColumn valueTableColumn;
	protected TableViewerColumn nameTableColumn;

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		// The description is assigned before super.createControls runs, so any use of it while the
		// base class builds its controls sees this text.
		descInformation="Provide argument information";
		super.createControls(parent, tabbedPropertySheetPage);
	}
	/**
	 * Builds the columns on the treeViewer the base class provides, name first and then value.
	 */
	public void createTreeColumn() {
		nameTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.NULL);
		nameTreeViewerColumn.getColumn().setText("Name");
		nameTreeViewerColumn.getColumn().setWidth(150);
		valueTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.NULL);
		valueTreeViewerColumn.getColumn().setWidth(150);
		valueTreeViewerColumn.getColumn().setText("Value");
		
	}
	
	public void handleAddModify(){
		
	}
	public void handleDeleteModify(){
		
	}
	
	/**
	 * An empty override, so the base refresh behaviour never runs for this section.
	 */
	@Override
	public void refresh() {
		
	}
	public ITreeContentProvider getPropertyContentProvider(){
		
		return null;
	}
	public IBaseLabelProvider getPropertyNameColumnLabelprovider(){
		
		return null;
	}
	public IBaseLabelProvider getPropertyValueColumnLabelProvider(){
		
		return null;
	}
	public EditingSupport getPropertyValueEditingSupport(){
		
		return null;
	}
	public EditingSupport getPropertyNameEditingSupport(){
		
		return null;
	}
	public List getElements(){
		
		return null;
	}
	/**
	 * Returns null, so this section supplies no viewer filter.
	 */
	public AbstractDoradoViewerFilter getFilter() {
		return null;
	}
	
}
