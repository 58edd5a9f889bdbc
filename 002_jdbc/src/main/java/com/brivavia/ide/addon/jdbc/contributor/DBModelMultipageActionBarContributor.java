package com.brivavia.ide.addon.jdbc.contributor;

import com.brivavia.ide.common.editor.contributor.DoradoMultiPageEditorActionBarContributor;
import com.brivavia.ide.model.editor.contributor.ModelPropertiesEditorActionBarContributor;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * Action bars of the DB model editor: its pages (Properties, Source) share the properties
 * contributor, which binds delete, undo and redo to the editing domain; there is no graphical
 * or event page.
 */
public class DBModelMultipageActionBarContributor extends DoradoMultiPageEditorActionBarContributor {

	public IEditorActionBarContributor getPropertiesEditorActionBarContributor() {
		if (this.propertiesEditorActionBarContributor == null) {
			this.propertiesEditorActionBarContributor = new ModelPropertiesEditorActionBarContributor();
		}
		return this.propertiesEditorActionBarContributor;
	}

	public IEditorActionBarContributor getModelEditorActionBarContributor() {
		return null;
	}

	public IEditorActionBarContributor getEventEditorActionBarContributor(IEditorPart activeEditorPart) {
		return null;
	}

	public EditorActionBarContributor getActionContributor(IEditorPart activeEditorPart) {
		return activeEditorPart == null ? null : (EditorActionBarContributor) getPropertiesEditorActionBarContributor();
	}

	/**
	 * Adds no context menu entries.
	 */
	public void menuAboutToShow(IMenuManager menuManager) {
	}
}
