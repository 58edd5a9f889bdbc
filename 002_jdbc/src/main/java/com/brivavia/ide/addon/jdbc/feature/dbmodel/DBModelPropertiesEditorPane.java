/*
 * Pane shown inside the database model properties page. It installs a viewer filter set to the
 * first filter type and a database-model quick search bar, with no filter bar and no run toolbar.
 * Its palette edit parts get table icons chosen by entry label.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.common.editor.palette.DoradoPaletteEditPartFactory;
import com.brivavia.ide.common.editor.palette.DoradoPaletteEntry;
import com.brivavia.ide.common.editor.pane.PropertiesEditorFilterBar;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public class DBModelPropertiesEditorPane extends PropertiesEditorPane {
	private DBModelPropertiesEditorViewerFilter dbModelPropertiesEditorViewerFilter = new DBModelPropertiesEditorViewerFilter();
	/**
	 * values()[0] is the first constant declared in the enum, so the starting filter follows
	 * declaration order.
	 */
	private DBModelPropertiesEditorViewerFilter.Type initialFilterType = DBModelPropertiesEditorViewerFilter.Type.values()[0];
	
	public DBModelPropertiesEditorPane(IWorkbenchPage workbenchPage, IWorkbenchPart workbenchPart) {
		super(workbenchPage, workbenchPart);
		dbModelPropertiesEditorViewerFilter.setType(initialFilterType);
	}
	
	@Override
	public ViewerFilter getViewerFilter() {
		return dbModelPropertiesEditorViewerFilter;
	}

	@Override
	public DBModelPropertiesQuickSearchBar createQuickSearchBar() {
		return new DBModelPropertiesQuickSearchBar(this, formHeading);
	}

	@Override
	public PropertiesEditorFilterBar createPropertiesEditorFilterBar() {
		return null;
	}

	@Override
	public void createRunToolBar() {
	}

	@Override
	public DoradoPaletteEditPartFactory crateDoradoPaletteEditPartFactory() {
		return new PaletteEditPartFactory();
	}

	private static class PaletteEditPartFactory extends DoradoPaletteEditPartFactory {

		@Override
		public EditPart createEditPart(EditPart parentEditPart, Object model) {
			if (model instanceof DoradoPaletteEntry) {
				DoradoPaletteEntry entry = (DoradoPaletteEntry) model;
				String label = entry.getLabel();
				ImageDescriptor imgDesc = null;
				// Labels CompositeTable, SqlView and Table get their matching icons; any other
				// entry keeps the icon it already had.
				if("CompositeTable".equals(label)){
					imgDesc = ImageFactory.getImageDescriptor("Model_CompositeTable");
				}else if("SqlView".equals(label)){
					imgDesc = ImageFactory.getImageDescriptor("Model_SqlView");
				}else if("Table".equals(label)){
					imgDesc = ImageFactory.getImageDescriptor("Model_Table");
				}  
				if (imgDesc != null) {
					entry.setSmallIcon(imgDesc);
				}
			}
			// Every model, palette entry or not, still goes through the superclass to build its
			// edit part.
			return super.createEditPart(parentEditPart, model);
		}
	}
}
