/*
 * Turns the single-line wizard editor into a multi-line one by replacing the source viewer with a
 * bordered, scrolling DoradoSourceViewer on the same document, and puts a Find/Replace item where
 * the save item would go.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer;

import com.brivavia.ide.internal.swt.nebula.NebulaToolbar;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Multi-line variant of the wizard text editor, with scroll bars and a Find/Replace button.
 */
public class MultiLinesRedoUndoWizardTextViewer extends SingleRedoUndoWizardTextViewer {

	public MultiLinesRedoUndoWizardTextViewer(IWizardPage wizardPage, Composite composite, String textContent) {
		super(wizardPage, composite, textContent);
	}

	protected void createSaveItem(NebulaToolbar toolBar) {
		createFindAndReplaceItem(toolBar);
	}

	protected SourceViewer createSourceViewer(Composite composite, IDocument document) {
		// The viewer is also stored in the inherited textViewer field; the null ruler means no
		// vertical ruler is attached.
		textViewer = new DoradoSourceViewer(composite, null, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL, document);
		return textViewer;
	}
}
