/*
 * Follows the active editor's selection provider and, on every selection change, rebuilds a list
 * of create-child actions; menuAboutToShow then places those actions in a fresh "New Child"
 * submenu before the "edit" group. That action list is the state shared between the two paths, and
 * it is replaced as a whole, never edited in place. setActiveEditor has to run before selections
 * can produce actions, because selectionChanged and getConfig read the editor part it stores.
 */
package com.brivavia.ide.common.editor.contributor;

import com.brivavia.ide.common.editor.actions.DoradoCreateChildAction;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.ui.action.EditingDomainActionBarContributor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;

/**
 * Action bar contributor of the properties page: the EMF editing actions (delete, cut, copy,
 * paste, undo, redo), a "New Child" menu for the single selected element and Show Properties.
 */
public class DoradoPropertiesActionBarContributor extends EditingDomainActionBarContributor implements ISelectionChangedListener {

	protected IEditorPart activeEditorPart;
	protected ISelectionProvider selectionProvider;
	/**
	 * Starts empty, so a context menu opened before any selection shows an empty submenu.
	 */
	protected Collection createChildActions = new ArrayList();

	/**
	 * Opens the standard property sheet on this contributor's page; if the view cannot be opened,
	 * the error is only printed.
	 */
	protected IAction showPropertiesViewAction = new Action(Messages.DoradoPropertiesActionBarContributor_Show_Properties) {
		public void run() {
			try {
				getPage().showView("org.eclipse.ui.views.PropertySheet");
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	};

	public DoradoPropertiesActionBarContributor() {
		super(ADDITIONS_LAST_STYLE);
	}

	public void setActiveEditor(IEditorPart part) {
		super.setActiveEditor(part);
		activeEditorPart = part;
		// Detaches from the previous editor's provider first, so selections in an editor that is
		// no longer active stop rebuilding the actions.
		if (selectionProvider != null) {
			selectionProvider.removeSelectionChangedListener(this);
		}
		// A null part leaves no provider, and createChildActions keeps whatever it held before.
		selectionProvider = part == null ? null : part.getSite().getSelectionProvider();
		if (selectionProvider != null) {
			selectionProvider.addSelectionChangedListener(this);
			// Replays the current selection so the submenu matches the newly active editor at
			// once, not only after the next selection change.
			if (selectionProvider.getSelection() != null) {
				selectionChanged(new SelectionChangedEvent(selectionProvider, selectionProvider.getSelection()));
			}
		}
	}

	/**
	 * Rebuilds the create-child actions for a single selected element of an editor with an
	 * editing domain; any other selection gives none.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// Stays null for an empty, multiple or unstructured selection, or for an editor without an
		// editing domain; that case produces an empty action list.
		Collection newChildDescriptors = null;
		ISelection selection = event.getSelection();
		if (selection instanceof IStructuredSelection && ((IStructuredSelection) selection).size() == 1
				&& activeEditorPart instanceof IEditingDomainProvider) {
			EditingDomain domain = ((IEditingDomainProvider) activeEditorPart).getEditingDomain();
			// Asks the domain which children the one selected object can take, with no sibling
			// given.
			newChildDescriptors = domain.getNewChildDescriptors(((IStructuredSelection) selection).getFirstElement(), null);
		}
		createChildActions = newChildDescriptors == null ? new ArrayList() : generateCreateChildActions(newChildDescriptors, selection);
	}

	protected Collection generateCreateChildActions(Collection descriptors, ISelection selection) {
		Collection actions = new ArrayList();
		// Each descriptor becomes one action bound to the active editor and the selection; for
		// example, three descriptors give three submenu entries.
		if (descriptors != null && selection instanceof IStructuredSelection) {
			for (Iterator i = descriptors.iterator(); i.hasNext();) {
				actions.add(new DoradoCreateChildAction(activeEditorPart, selection, i.next()));
			}
		}
		return actions;
	}

	public void menuAboutToShow(IMenuManager menuManager) {
		super.menuAboutToShow(menuManager);
		// A new submenu is built each time the menu opens, filled from the actions of the last
		// selection change.
		MenuManager submenuManager = new MenuManager("New Child");
		for (Iterator i = createChildActions.iterator(); i.hasNext();) {
			submenuManager.add((IAction) i.next());
		}
		menuManager.insertBefore("edit", submenuManager);
	}

	protected void addGlobalActions(IMenuManager menuManager) {
		// Creates a "ui-actions" group after "additions-end" to hold Show Properties, before the
		// base class adds its own global actions.
		menuManager.insertAfter("additions-end", new Separator("ui-actions"));
		menuManager.insertAfter("ui-actions", showPropertiesViewAction);
		super.addGlobalActions(menuManager);
	}

	public DoradoRulesConfig getConfig() {
		// Needs an active editor, since it reads the part that setActiveEditor stored.
		return (DoradoRulesConfig) activeEditorPart.getAdapter(DoradoRulesConfig.class);
	}
}
