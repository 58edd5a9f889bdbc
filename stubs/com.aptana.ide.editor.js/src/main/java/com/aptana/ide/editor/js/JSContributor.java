// Stand-in for Aptana's com.aptana.ide.editor.js.JSContributor (not served by any registry): the JavaScript
// language contributor of JSEditor, with the members its subclasses use.
package com.aptana.ide.editor.js;

import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.source.ISourceViewer;

import com.aptana.ide.editors.unified.EditorFileContext;
import com.aptana.ide.editors.unified.IUnifiedEditorContributor;

/** JavaScript contributor: no content assist of its own; subclasses add theirs. */
public class JSContributor implements IUnifiedEditorContributor {
	/** The editor this contributor serves; set by the editor. */
	JSEditor editor;

	public IContentAssistProcessor getLocalContentAssistProcessor(ISourceViewer sourceViewer, String partition) {
		return null;
	}

	public EditorFileContext getFileContext() {
		return editor == null || editor._viewer == null ? null : new EditorFileContext(editor._viewer);
	}

	public void dispose() {
		editor = null;
	}
}
