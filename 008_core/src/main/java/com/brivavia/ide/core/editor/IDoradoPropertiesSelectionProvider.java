/*
 * Adds two ISelection callbacks to the page selection provider: before the palette shows, and for
 * the status line.
 */
package com.brivavia.ide.core.editor;

import org.eclipse.jface.viewers.ISelection;

public interface IDoradoPropertiesSelectionProvider extends IDoradoEditorPageSelectionProvider {
	
	public void paletteAboutToShow(ISelection selection);
	
	public void setStatusLineManager(ISelection selection);
}
