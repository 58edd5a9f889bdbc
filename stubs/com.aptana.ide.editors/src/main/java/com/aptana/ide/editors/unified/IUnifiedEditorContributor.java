// Stand-in for Aptana's com.aptana.ide.editors.unified.IUnifiedEditorContributor (not served by any
// registry): what a language contributes to the unified editor, with the members its callers use.
package com.aptana.ide.editors.unified;

import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.source.ISourceViewer;

/** A language's contribution to an editor: its content assist. */
public interface IUnifiedEditorContributor {
	/** The content assist processor for a partition (content type) of the viewer's document, or null. */
	IContentAssistProcessor getLocalContentAssistProcessor(ISourceViewer sourceViewer, String partition);

	/** The context of the edited file, or null while the contributor has no editor. */
	EditorFileContext getFileContext();

	void dispose();
}
