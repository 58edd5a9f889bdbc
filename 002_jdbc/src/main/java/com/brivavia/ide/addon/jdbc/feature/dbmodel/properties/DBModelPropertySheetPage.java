/*
 * Tabbed property sheet for the database model editor. It filters selection events so that only a
 * non-empty structured selection whose first element is an edit part or an EObject updates the
 * tabs; other selections leave the current content in place. The adapter passed in is both the tab
 * contributor and the input returned by getInput.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.properties;

import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.common.editor.properties.IDoradoTabbedPropertySheetPage;
import com.brivavia.ide.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;

public class DBModelPropertySheetPage extends TabbedPropertySheetPage implements IDoradoTabbedPropertySheetPage {

	protected IAdaptable adapter;
	protected Composite compoiste;
	protected Object element;

	public DBModelPropertySheetPage(IAdaptable adapter) {
		// The adapter must also implement ITabbedPropertySheetPageContributor, or this cast
		// throws.
		super((ITabbedPropertySheetPageContributor) adapter, true);
		this.adapter = adapter;
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (selection instanceof StructuredSelection) {
			StructuredSelection structuredSelection = (StructuredSelection) selection;
			if (selection.isEmpty()) {
				return;
			}
			Object object = structuredSelection.getFirstElement();
			if (object instanceof DoradoGraphicalEditPart || object instanceof EObject) {
				super.selectionChanged(part, selection);
			}
		}
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		// The parent composite receives focus in setFocus, so createControl must run before
		// setFocus.
		this.compoiste = parent;
	}

	@Override
	public void refresh() {
		// Refreshing is skipped until a tab is showing.
		if (getCurrentTab() != null) {
			super.refresh();
		}
	}

	public void setFocus() {
		this.compoiste.setFocus();
	}

	public Object getElement() {
		return this.element;
	}

	public IAdaptable getInput() {
		return this.adapter;
	}

}
