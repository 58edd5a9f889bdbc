package com.brivavia.ide.addon.jdbc.contributor;

import com.brivavia.ide.common.editor.contributor.DoradoMultiPageEditorActionBarContributor;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.contributor.ModelPropertiesEditorActionBarContributor;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.editors.text.TextEditorActionContributor;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Action bars of the DB model editor: the Properties page gets the properties contributor, which
 * binds delete, undo and redo to the editing domain, the Source page the text editor's; there is
 * no graphical or event page. As in the view editor's menu, each offered new child is initialised
 * (defaults, fixed wrapper children) with the selected element as container and the resource's root.
 */
public class DBModelMultipageActionBarContributor extends DoradoMultiPageEditorActionBarContributor {
	private final TextEditorActionContributor sourceEditorActionBarContributor = new TextEditorActionContributor();

	public IEditorActionBarContributor getPropertiesEditorActionBarContributor() {
		if (this.propertiesEditorActionBarContributor == null) {
			this.propertiesEditorActionBarContributor = new ModelPropertiesEditorActionBarContributor() {
				protected Collection generateCreateChildActions(Collection descriptors, ISelection selection) {
					if (descriptors != null && selection instanceof IStructuredSelection) {
						EObject root = (EObject) ((Resource) activeEditorPart.getAdapter(Resource.class)).getContents().get(0);
						for (Object descriptor : descriptors) {
							DoradoECoreUtils.initEObject((EObject) ((IStructuredSelection) selection).getFirstElement(),
									(EObject) ((CommandParameter) descriptor).value, getConfig(), root);
						}
					}
					return super.generateCreateChildActions(descriptors, selection);
				}
			};
		}
		return this.propertiesEditorActionBarContributor;
	}

	public IEditorActionBarContributor getModelEditorActionBarContributor() {
		return null;
	}

	public IEditorActionBarContributor getEventEditorActionBarContributor(IEditorPart activeEditorPart) {
		return null;
	}

	public void init(IActionBars bars, IWorkbenchPage page) {
		super.init(bars, page);
		sourceEditorActionBarContributor.init(bars, page);
	}

	public EditorActionBarContributor getActionContributor(IEditorPart activeEditorPart) {
		if (activeEditorPart instanceof ITextEditor) {
			return sourceEditorActionBarContributor;
		}
		return activeEditorPart == null ? null : (EditorActionBarContributor) getPropertiesEditorActionBarContributor();
	}

	/**
	 * Adds no context menu entries.
	 */
	public void menuAboutToShow(IMenuManager menuManager) {
	}
}
