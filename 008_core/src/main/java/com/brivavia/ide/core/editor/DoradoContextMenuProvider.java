/*
 * GEF context menu for an edit part viewer that listens to itself. Because it is emptied before
 * each showing, menuAboutToShow rebuilds it every time, placing undo and redo in the undo group
 * and delete in the edit group, each fetched by id from the action registry.
 */
package com.brivavia.ide.core.editor;

import com.brivavia.ide.internal.jface.DoradoMenuManager;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;

public class DoradoContextMenuProvider extends DoradoMenuManager implements
		IMenuListener {
	private EditPartViewer viewer;
	private ActionRegistry actionRegistry;
	private IEditorPart editorPart;

	public DoradoContextMenuProvider(EditPartViewer viewer,
			ActionRegistry registry) {
		setViewer(viewer);
		this.addMenuListener(this);
		setRemoveAllWhenShown(true);
		setActionRegistry(registry);
	}

	public DoradoContextMenuProvider(EditPartViewer viewer,
			ActionRegistry registry, IEditorPart editorPart) {
		this(viewer, registry);
		this.editorPart = editorPart;
	}

	public IEditorPart getEditorPart() {
		return editorPart;
	}

	public void buildContextMenu(IMenuManager menu) {
		// The standard groups must exist before appendToGroup, which throws
		// IllegalArgumentException for an unknown group name.
		GEFActionConstants.addStandardActionGroups(menu);
		IAction action;
		action = getAction(ActionFactory.UNDO.getId());
		menu.appendToGroup(GEFActionConstants.GROUP_UNDO, action);
		action = getAction(ActionFactory.REDO.getId());
		menu.appendToGroup(GEFActionConstants.GROUP_UNDO, action);
		action = getAction(ActionFactory.DELETE.getId());
		menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
	}

	protected EditPartViewer getViewer() {
		return viewer;
	}

	@Override
	public void menuAboutToShow(IMenuManager menu) {
		buildContextMenu(menu);

	}

	protected void setViewer(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * Only listeners that are DoradoContextMenuProvider instances are told. This menu's own
	 * listener, registered in the constructor, therefore runs, and other listeners are skipped.
	 */
	public void fireAboutToShow(IMenuManager manager) {
		Object[] listeners = getListeners().getListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof DoradoContextMenuProvider) {
				((IMenuListener) listeners[i]).menuAboutToShow(manager);
			}
		}
	}

	/**
	 * Needs the registry set first, as both constructors do; an id missing from the registry
	 * yields null.
	 */
	public IAction getAction(String actionId) {
		return actionRegistry.getAction(actionId);
	}

	public void setActionRegistry(ActionRegistry registry) {
		actionRegistry = registry;
	}
}
