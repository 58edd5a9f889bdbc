// Stand-in for JSDT's org.eclipse.wst.jsdt.internal.ui.javaeditor.JavaSourceViewer (not served by any
// registry on this platform): the source viewer of the JavaScript editor, with the members its callers use.
package org.eclipse.wst.jsdt.internal.ui.javaeditor;

import java.util.HashMap;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.formatter.FormattingContextProperties;
import org.eclipse.jface.text.formatter.IFormattingContext;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.jsdt.core.JavaScriptCore;
import org.eclipse.wst.jsdt.internal.ui.text.comment.CommentFormattingContext;

/** Source viewer for JavaScript; formats with the JavaScript formatter options. */
public class JavaSourceViewer extends SourceViewer {
	/** The editor's preference store (may be null). */
	protected final IPreferenceStore fPreferenceStore;

	public JavaSourceViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, boolean showAnnotationsOverview, int styles,
			IPreferenceStore store) {
		super(parent, verticalRuler, overviewRuler, showAnnotationsOverview, styles);
		fPreferenceStore = store;
	}

	public IFormattingContext createFormattingContext() {
		IFormattingContext context = new CommentFormattingContext();
		context.setProperty(FormattingContextProperties.CONTEXT_PREFERENCES, new HashMap<String, String>(JavaScriptCore.getOptions()));
		return context;
	}
}
