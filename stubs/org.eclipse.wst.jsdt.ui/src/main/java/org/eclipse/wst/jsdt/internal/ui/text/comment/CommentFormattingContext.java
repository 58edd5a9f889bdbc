// Stand-in for JSDT's org.eclipse.wst.jsdt.internal.ui.text.comment.CommentFormattingContext (not served by
// any registry on this platform): the formatting context of JavaScript sources.
package org.eclipse.wst.jsdt.internal.ui.text.comment;

import org.eclipse.jface.text.formatter.FormattingContext;
import org.eclipse.wst.jsdt.core.JavaScriptCore;

/** Formatting context whose preferences are the JavaScript formatter options. */
public class CommentFormattingContext extends FormattingContext {
	public String[] getPreferenceKeys() {
		return new String[] { JavaScriptCore.FORMATTER_TAB_CHAR, JavaScriptCore.FORMATTER_TAB_SIZE };
	}

	public boolean isIntegerPreference(String key) {
		return JavaScriptCore.FORMATTER_TAB_SIZE.equals(key);
	}
}
