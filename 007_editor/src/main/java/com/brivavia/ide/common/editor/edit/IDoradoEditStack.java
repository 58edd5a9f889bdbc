/*
 * Read-only view of an open editor stack: its editor input, its owning model object and its open
 * count.
 */
package com.brivavia.ide.common.editor.edit;

import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;

import org.eclipse.emf.ecore.EObject;

public interface IDoradoEditStack {
	
	IDoradoEditorSelectionProvider getInput();
	
	EObject geteOwner();

	int getOpenCount();

}
