/*
 * Concrete layout section that binds the base layout editor to the eObject's "layout" feature. It
 * builds the tree viewer and its two 150-pixel columns over the base tree, and supplies
 * LayoutPropertyProvider as the row content provider. The remaining hooks are empty or return
 * null.
 */
package com.brivavia.ide.view.editor.properties.tab.sections;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.LayoutPropertyProvider;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class LayoutPropertySection extends AbstractLayoutPropertySection {

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
	}
	@Override
	public void createLayoutTreeColumn() {
		// layoutTree already exists here because the base class creates it before calling this
		// method.
		layoutTreeViewer = new TreeViewer(layoutTree);
		layoutNameTreeColumn = new TreeViewerColumn(layoutTreeViewer, SWT.NULL);
		layoutNameTreeColumn.getColumn().setText("Name");
		layoutNameTreeColumn.getColumn().setWidth(150);
		
		layoutValueTreeColumn= new TreeViewerColumn(layoutTreeViewer, SWT.NULL);
		layoutValueTreeColumn.getColumn().setWidth(150);
		layoutValueTreeColumn.getColumn().setText("Value");
	}
	@Override
	public EAttribute getEAttribute() {
		// The feature is looked up by name on the current eObject on every call, so it follows
		// changes of the selected object.
		EAttribute layoutAttribute=(EAttribute)DoradoECoreUtils.getFeature(eObject, "layout");
		return layoutAttribute;
	}
	public void handleAddModify() {
		
		
	}
	public void handleDeleteModify() {
		
		
	}
	@Override
	public ITreeContentProvider getPropertyContentProvider() {
		// Each call returns a new provider. The base class installs it whenever it reloads the
		// tree input.
		return new LayoutPropertyProvider();
	}

	public IBaseLabelProvider getPropertyNameColumnLabelprovider() {
		return null;
	}

	public IBaseLabelProvider getPropertyValueColumnLabelProvider() {
		
		return null;
	}

	public EditingSupport getPropertyNameEditingSupport() {
		
		return null;
	}

	public List getElements() {
		
		return null;
	}
	/**
	 * The composite exposed for this section is the layout tree itself.
	 */
	public Composite getComposite() {
		return layoutTree;
	}
	

	
}
