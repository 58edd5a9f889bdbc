/*
 * Chooses the action bar contributor for the active page of the model multi-page editor.
 * getActionContributor returns a ModelGraphicActionBarContributor for a ModelGraphicalEditor page
 * and a ModelPropertiesEditorActionBarContributor for any other non-null page. Both are created
 * lazily, stored in superclass fields and reused afterwards, while init, setActivePage and dispose
 * pass straight to the superclass.
 */
package com.brivavia.ide.model.editor.contributor;

import com.brivavia.ide.common.editor.contributor.DoradoMultiPageEditorActionBarContributor;
import com.brivavia.ide.model.editor.ModelGraphicalEditor;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.EditorActionBarContributor;

public class ModelMultipageActionBarContributor extends DoradoMultiPageEditorActionBarContributor {

	public ModelMultipageActionBarContributor(){
		super();
	}

    public void init(IActionBars bars, IWorkbenchPage page) {
        super.init(bars, page);
    }

    public void setActivePage(IEditorPart activeEditor) {
       super.setActivePage(activeEditor);
    }

    public void dispose() {
        super.dispose();
    }
    
 
	/**
	 * Created on first request and cached, so later properties pages reuse the same instance.
	 */
	public IEditorActionBarContributor getPropertiesEditorActionBarContributor() {
		if (this.propertiesEditorActionBarContributor == null) {
			this.propertiesEditorActionBarContributor = new ModelPropertiesEditorActionBarContributor();
		}
		return this.propertiesEditorActionBarContributor;
	}

	public IEditorActionBarContributor getModelEditorActionBarContributor() {
		if (this.modelEditorActionBarContributor == null) {
			this.modelEditorActionBarContributor = new ModelGraphicActionBarContributor();
		}
		return this.modelEditorActionBarContributor;
	}

	/**
	 * No event page contributor exists here, so callers always get null.
	 */
	public IEditorActionBarContributor getEventEditorActionBarContributor(
			IEditorPart activeEditorPart) {
		return null;
	}
	
	/**
	 * A null part matches neither branch and gives null.
	 */
	public EditorActionBarContributor getActionContributor(IEditorPart activeEditorPart) {
		EditorActionBarContributor activeContributor = null;
		if (activeEditorPart instanceof ModelGraphicalEditor) {
			activeContributor = (EditorActionBarContributor) getModelEditorActionBarContributor();
		} else if (activeEditorPart != null){
			activeContributor = (EditorActionBarContributor) getPropertiesEditorActionBarContributor();
		}
		return activeContributor;
	}

	/**
	 * The body is empty, so this class adds no menu entries here.
	 */
	public void menuAboutToShow(IMenuManager menuManager) {}
	
}
