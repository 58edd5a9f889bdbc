// Stand-in for Aptana's com.aptana.ide.editors.unified.EditorFileContext (not served by any registry): the
// context of the file an editor shows.
package com.aptana.ide.editors.unified;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;

/** The file an editor's viewer shows. */
public class EditorFileContext {
	private final ITextViewer viewer;

	public EditorFileContext(ITextViewer viewer) {
		this.viewer = viewer;
	}

	/** The document the viewer shows now. */
	public IDocument getDocument() {
		return viewer.getDocument();
	}
}
