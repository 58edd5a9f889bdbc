/*
 * Adds an Align submenu to the base context menu. The submenu is made anew each time the menu is
 * built. It holds the registered alignment actions that exist and are enabled, and is appended to
 * the GEF rest group only when at least one qualifies.
 */
package com.brivavia.ide.model.editor;

import com.brivavia.ide.core.editor.DoradoContextMenuProvider;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IEditorPart;

/**
 * Context menu of the model diagram: undo, redo and delete, plus an Align submenu with the
 * alignment actions the graphical editor registers.
 */
public class ModelContextMenuProvider extends DoradoContextMenuProvider {
	/**
	 * Also fixes the order of the submenu entries: the horizontal alignments first, then the
	 * vertical ones.
	 */
	private static final String[] ALIGN_ACTIONS = { GEFActionConstants.ALIGN_LEFT, GEFActionConstants.ALIGN_CENTER,
			GEFActionConstants.ALIGN_RIGHT, GEFActionConstants.ALIGN_TOP, GEFActionConstants.ALIGN_MIDDLE,
			GEFActionConstants.ALIGN_BOTTOM };

	public ModelContextMenuProvider(EditPartViewer viewer, ActionRegistry registry, IEditorPart editorPart) {
		super(viewer, registry, editorPart);
	}

	public void buildContextMenu(IMenuManager menu) {
		super.buildContextMenu(menu);
		MenuManager align = new MenuManager("Align");
		for (String id : ALIGN_ACTIONS) {
			IAction action = getAction(id);
			// Actions that are not registered, or not enabled for the current selection, are left
			// out.
			if (action != null && action.isEnabled()) {
				align.add(action);
			}
		}
		// When no alignment action qualifies, the menu gets no empty Align entry.
		if (!align.isEmpty()) {
			menu.appendToGroup(GEFActionConstants.GROUP_REST, align);
		}
	}
}
