/*
 * Tabbed property sheet page bound to an adapter that must also be the tabbed page contributor. It
 * forwards only non-empty structured selections whose first element is a DoradoGraphicalEditPart
 * or an EObject, so any other selection leaves the shown element as it is.
 */
package com.brivavia.ide.model.editor.properties;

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

public class ModelPropertySheetPage extends TabbedPropertySheetPage implements IDoradoTabbedPropertySheetPage {
	protected IAdaptable adapter;
	protected Composite compoiste;
	protected Object element;
	public ModelPropertySheetPage(IAdaptable adapter) {
		// The adapter must implement ITabbedPropertySheetPageContributor, or construction fails on
		// this cast.
		super((ITabbedPropertySheetPageContributor)adapter,true);
		this.adapter=adapter;
	}
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (selection instanceof StructuredSelection) {
			if (selection.isEmpty()) return;
			Object obj =((StructuredSelection)selection).getFirstElement();
			if (obj instanceof DoradoGraphicalEditPart || obj instanceof EObject) {
				super.selectionChanged(part, selection);
			}
		}
	}
	public void createControl(Composite parent) {		
		super.createControl(parent);
		// Kept for setFocus, which therefore needs createControl to have run.
		compoiste=parent;
	}
	public void refresh() {		
		// With no tab shown yet there is nothing to refresh.
		if(getCurrentTab()!=null){
			super.refresh();
		}
	}
	public void setFocus() {
		compoiste.setFocus();
	}

	
	public Object getElement(){return element;}

	public IAdaptable getInput() {
		return adapter;
	}
}
