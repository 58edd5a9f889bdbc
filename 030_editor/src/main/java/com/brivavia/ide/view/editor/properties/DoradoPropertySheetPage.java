/*
 * Tabbed property page for the view editor that handles two kinds of selection: structured
 * selections of graphical edit parts or model objects, which go to the tabbed page, and text
 * selections from the client event editor, which are swapped for that editor's own selection and
 * shown on the client events tab. The first element and source part of the last non-empty
 * structured selection are kept for getElement. setFocus focuses the parent captured in
 * createControl, so createControl must run first.
 */
package com.brivavia.ide.view.editor.properties;

import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.common.editor.properties.IDoradoTabbedPropertySheetPage;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;

public final class DoradoPropertySheetPage extends TabbedPropertySheetPage
		implements IDoradoTabbedPropertySheetPage {
	protected IAdaptable adapter;
	protected Object element;
	protected Composite compoiste;
	protected IWorkbenchPart part;

	public DoradoPropertySheetPage(IAdaptable adapter){
		// The adapter must also implement ITabbedPropertySheetPageContributor, or this cast fails.
		super((ITabbedPropertySheetPageContributor)adapter,true);
		this.adapter = adapter;
	}

	@Override
	public final void createControl(final Composite parent) {
		compoiste = parent;
		super.createControl(parent);
	}
	
	@Override
	public final void selectionChanged(final IWorkbenchPart part, final ISelection selection) {
		ISelection editorSelection = selection;
		if (part instanceof IDoradoEditorSelectionProvider && 
				selection instanceof TextSelection) {
			// A text selection while any other page is active stays a text selection, so the
			// structured block below ignores it.
			if (((IDoradoEditorSelectionProvider) part).getActivePageEditor() instanceof IDoradoClientEventEditor) {
				// 如果是TexteSelection类型，只能是客户端事件编辑器的选择，
				// 所以，将其转为客户端事件编辑器的编辑定位选择
				editorSelection = ((IDoradoEditorSelectionProvider) part).getEditorSelection();
				setSelectedTab("view.tab.ClientEvents");
				// If the converted selection is structured, it is passed on once more below.
				super.selectionChanged(part, editorSelection);
			}
		}
		if (editorSelection instanceof StructuredSelection) {
			if (editorSelection.isEmpty()) {
		    	// An empty selection keeps the previously stored element and part.
		    	return;
		    }
		    element = ((StructuredSelection) editorSelection).getFirstElement();
		    this.part = part;
		    if (element instanceof DoradoGraphicalEditPart) {
		    	super.selectionChanged(part, editorSelection);
		    } else if (element instanceof EObject) {
		    	// 如果是EObject类型的选择项，交给父类处理，此处不做任何处理
		    	super.selectionChanged(part, editorSelection);
		    }
	    }
	}

	@Override
	public final void refresh() {
		// Refreshing is skipped while no tab is current.
		if (getCurrentTab() != null) {
			super.refresh();
		}
	}

	public final void setFocus() {
		compoiste.setFocus();
	}
	
	public final Object getElement() {
		return element;
	}

	public final IAdaptable getInput() {
		return this.adapter;
	}
}
