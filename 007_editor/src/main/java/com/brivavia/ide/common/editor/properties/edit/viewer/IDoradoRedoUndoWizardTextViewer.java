package com.brivavia.ide.common.editor.properties.edit.viewer;

import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * Text editor of a wizard page with undo and redo.
 */
public interface IDoradoRedoUndoWizardTextViewer {

	SourceViewer getTextViewer();

	IWizardPage getWizardPage();
}
