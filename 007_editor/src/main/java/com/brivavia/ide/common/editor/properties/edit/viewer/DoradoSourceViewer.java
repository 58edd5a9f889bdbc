package com.brivavia.ide.common.editor.properties.edit.viewer;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Source viewer of the text wizards, shown on the given document from the start.
 */
public class DoradoSourceViewer extends SourceViewer {

	public DoradoSourceViewer(Composite parent, IVerticalRuler ruler, int styles, IDocument document) {
		super(parent, ruler, styles);
		setDocument(document);
	}
}
