// Stand-in for JSDT's org.eclipse.wst.jsdt.internal.ui.text.java.JavaFormattingStrategy (not served by any
// registry on this platform): formats JavaScript by re-indenting each line of the partition by its bracket
// depth ({ [ ( outside strings and comments) and dropping trailing blanks.
package org.eclipse.wst.jsdt.internal.ui.text.java;

import java.util.Map;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.TypedPosition;
import org.eclipse.wst.jsdt.core.JavaScriptCore;
import org.eclipse.wst.jsdt.internal.ui.text.PartitionFormattingStrategy;

/** Master formatting strategy for JavaScript code. */
public class JavaFormattingStrategy extends PartitionFormattingStrategy {
	protected void format(IDocument document, TypedPosition partition, int first, int last) throws BadLocationException {
		reindent(document, first, last, indentUnit(getPreferences()));
	}

	/** One indentation level as the options say: a tab, or tabulation.size spaces. */
	public static String indentUnit(Map<?, ?> options) {
		Object ch = options == null ? null : options.get(JavaScriptCore.FORMATTER_TAB_CHAR);
		if (!"space".equals(ch))
			return "\t";
		int size = 4;
		try {
			size = Integer.parseInt(String.valueOf(options.get(JavaScriptCore.FORMATTER_TAB_SIZE)).trim());
		} catch (NumberFormatException e) {
			// keep 4
		}
		return " ".repeat(Math.max(0, size));
	}

	/** Re-indents lines first..last of the document by bracket depth; lines inside block comments keep their text. */
	public static void reindent(IDocument document, int first, int last, String unit) throws BadLocationException {
		int[] state = new int[2]; // [0] depth, [1] 1 while inside a block comment
		scan(document.get(0, document.getLineOffset(first)), state);
		String[] lines = new String[last - first + 1];
		for (int i = first; i <= last; i++) {
			IRegion line = document.getLineInformation(i);
			String text = document.get(line.getOffset(), line.getLength());
			String trimmed = text.trim();
			String result;
			if (trimmed.isEmpty())
				result = "";
			else if (state[1] == 1)
				result = unit.repeat(state[0]) + (trimmed.startsWith("*") ? " " : "") + trimmed;
			else {
				int closers = 0;
				while (closers < trimmed.length() && "}])".indexOf(trimmed.charAt(closers)) >= 0)
					closers++;
				result = unit.repeat(Math.max(0, state[0] - closers)) + trimmed;
			}
			scan(trimmed, state);
			lines[i - first] = result;
		}
		for (int i = last; i >= first; i--) {
			IRegion line = document.getLineInformation(i);
			if (!document.get(line.getOffset(), line.getLength()).equals(lines[i - first]))
				document.replace(line.getOffset(), line.getLength(), lines[i - first]);
		}
	}

	/** Adds the brackets of text (outside strings and comments) to state[0]; state[1] carries an open block comment. */
	static void scan(String text, int[] state) {
		char quote = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char next = i + 1 < text.length() ? text.charAt(i + 1) : 0;
			if (state[1] == 1) {
				if (c == '*' && next == '/') {
					state[1] = 0;
					i++;
				}
			} else if (quote != 0) {
				if (c == '\\')
					i++;
				else if (c == quote || (c == '\n' && quote != '`'))
					quote = 0;
			} else if (c == '/' && next == '/') {
				i = text.indexOf('\n', i);
				if (i < 0)
					return;
			} else if (c == '/' && next == '*') {
				state[1] = 1;
				i++;
			} else if (c == '"' || c == '\'' || c == '`')
				quote = c;
			else if (c == '{' || c == '[' || c == '(')
				state[0]++;
			else if ((c == '}' || c == ']' || c == ')') && state[0] > 0)
				state[0]--;
		}
	}
}
