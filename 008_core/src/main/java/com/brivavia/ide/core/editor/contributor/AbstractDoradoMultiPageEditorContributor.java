/*
 * Keeps a multi-page editor's action bars in step with the active page by delegating to a per-page
 * contributor that subclasses supply through getActionContributor. setActivePage records the new
 * page in activeEditorPart and hands it to the matching contributor, or to the superclass when
 * there is none. It then calls updateActionBars, which clears the menu and lets the contributor
 * refill it. For client-event pages, updateActionBars also routes the workbench cut, copy and
 * paste to the text editor's own actions.
 */
package com.brivavia.ide.core.editor.contributor;

import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

/**
 * 
 * @Description 页面编辑器多页编辑器菜单
 * @Module com.brivavia.ide.core.editor.contributor
 * 
 */
public abstract class AbstractDoradoMultiPageEditorContributor extends MultiPageEditorActionBarContributor implements IMenuListener {
	/**
	 * Current page; getActionBars and updateActionBars read it, so it must be assigned before they
	 * are called.
	 */
	public IEditorPart activeEditorPart;


	/**
	 * Update the active page of the page editor
	 * 
	 * @param activeEditor
	 *            the new active page editor
	 */
	public void setActivePage(IEditorPart activeEditor) {
		if (activeEditor != null) {
			// When both the old and new pages are client-event editors, the old contributor is
			// first pointed at the new editor. Because activeEditorPart then equals activeEditor,
			// the switch block below is skipped.
			if (activeEditor instanceof IDoradoClientEventEditor	 && activeEditorPart instanceof IDoradoClientEventEditor) {
				if (getActionContributor(activeEditorPart) != null)
					getActionContributor(activeEditorPart).setActiveEditor(activeEditor);
				activeEditorPart = activeEditor;
				EditorActionBarContributor activeContributor = getActionContributor(activeEditor);
				if (activeContributor != null) {
					activeContributor.setActiveEditor(activeEditor);
				} else {
					super.setActiveEditor(activeEditor);
				}
				updateActionBars();
			}
			// Reactivating the same page does nothing, which avoids a redundant menu rebuild.
			if (activeEditor != activeEditorPart) {
				// Switch contributors if they are different
				EditorActionBarContributor activeContributor = getActionContributor(activeEditorPart);
				if (activeContributor != null)
					activeContributor.setActiveEditor(activeEditor);
				activeEditorPart = activeEditor;
				EditorActionBarContributor newActiveContributor = getActionContributor(activeEditor);
				if (newActiveContributor != null) {
					// Always set the contributor to reflect the tab selection
					super.setActiveEditor(activeEditor);
					// When both pages share one contributor, it has already received the new
					// editor above.
					if (newActiveContributor != activeContributor)
						// But only set the editor part on the contributor if
						// they are different
						newActiveContributor.setActiveEditor(activeEditor);
				} else {
					super.setActiveEditor(activeEditor);
				}
				updateActionBars();
			}
		}
	}

	public IActionBars getActionBars() {
		// Prefers the bars of the current page's contributor and falls back to the multi-page
		// editor's own bars.
		EditorActionBarContributor activeContributor = getActionContributor(activeEditorPart);
		if (activeContributor != null) {
			return activeContributor.getActionBars();
		}
		return super.getActionBars();
	}

	public void updateActionBars() {
		// Update the contributor for this editor
		EditorActionBarContributor activeContributor = getActionContributor(activeEditorPart);
		if (activeContributor instanceof IDoradoEditorActionContributor)
			((IDoradoEditorActionContributor) activeContributor).update();

		IActionBars actionBars = getActionBars();
		if (actionBars != null) {
			// The menu is emptied before being refilled so that items from the previous page do
			// not accumulate.
			getActionBars().getMenuManager().removeAll();
		}

		// With no contributor for the page, the menu stays empty.
		if (activeContributor == null) {
			return;
		}

		activeContributor.contributeToMenu(actionBars.getMenuManager());
		// getAction returns null for a null editor, so the handler passed in may be null.
		if (activeEditorPart instanceof IDoradoClientEventEditor) {
			actionBars.setGlobalActionHandler(ActionFactory.CUT.getId(), getAction(
					(ITextEditor) activeEditorPart, ITextEditorActionConstants.CUT));
			actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), getAction(
					(ITextEditor) activeEditorPart, ITextEditorActionConstants.COPY));
			actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), getAction(
					(ITextEditor) activeEditorPart, ITextEditorActionConstants.PASTE));
		}
		
		actionBars.updateActionBars();
	}

	protected IAction getAction(ITextEditor editor, String actionID) {
		return (editor == null ? null : editor.getAction(actionID));
	}

	public abstract EditorActionBarContributor getActionContributor(IEditorPart activeEditor);

}
