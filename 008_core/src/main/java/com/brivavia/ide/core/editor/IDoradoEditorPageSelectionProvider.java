package com.brivavia.ide.core.editor;

import org.eclipse.jface.viewers.ISelection;

/**
 * Implemented by pages that pass their current selection up to the editor.
 */
public interface IDoradoEditorPageSelectionProvider{
	/**
	 * Set current page selection to the editor
	 * 
	 * @param selection
	 */
	public void setCurrentSelectionToEditor(ISelection selection);
}
