/*
 * Declares a selection provider for the properties tabs that, on top of what it inherits, is told
 * through tabAboutToShow which selection a tab is about to show.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.ide.core.editor.IDoradoPropertiesSelectionProvider;

import org.eclipse.jface.viewers.ISelection;

/**
 * @see org.eclipse.jface.viewers.ISelectionProvider
 * @see org.eclipse.jface.viewers.SelectionChangedEvent
 * @see org.eclipse.jface.viewers.ISelectionChangedListener
 * @see org.eclipse.jface.viewers.ISelection
 * @see org.eclipse.jface.viewers.IStructuredSelection
 */
public interface IViewPropertiesSelectionProvider extends IDoradoPropertiesSelectionProvider {

	void tabAboutToShow(ISelection selection);
}
