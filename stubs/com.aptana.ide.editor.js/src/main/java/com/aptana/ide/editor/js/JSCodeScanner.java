// Part of the stand-in for Aptana's JavaScript editor (com.aptana.ide.editor.js): colours keywords,
// strings, comments and numbers.
package com.aptana.ide.editor.js;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.NumberRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.jface.resource.JFaceResources;

class JSCodeScanner extends RuleBasedScanner {
	private static final String[] KEYWORDS = { "break", "case", "catch", "const", "continue", "default", "delete", "do", "else",
			"false", "finally", "for", "function", "if", "in", "instanceof", "let", "new", "null", "return", "switch", "this",
			"throw", "true", "try", "typeof", "undefined", "var", "void", "while", "with" };

	JSCodeScanner() {
		// The colours and bold keywords are fixed in this stub, while Aptana's JavaScript editor
		// takes its token colours from its preferences.
		IToken keyword = token(new RGB(127, 0, 85), SWT.BOLD);
		IToken string = token(new RGB(42, 0, 255), SWT.NORMAL);
		IToken comment = token(new RGB(63, 127, 95), SWT.NORMAL);
		IToken number = token(new RGB(0, 0, 192), SWT.NORMAL);
		WordRule words = new WordRule(new IWordDetector() {
			public boolean isWordStart(char c) {
				return Character.isJavaIdentifierStart(c);
			}

			public boolean isWordPart(char c) {
				return Character.isJavaIdentifierPart(c);
			}
		}, Token.UNDEFINED);
		for (String k : KEYWORDS)
			words.addWord(k, keyword);
		setRules(new IRule[] { new EndOfLineRule("//", comment), new MultiLineRule("/*", "*/", comment),
				new SingleLineRule("\"", "\"", string, '\\'), new SingleLineRule("'", "'", string, '\\'),
				new NumberRule(number), words });
	}

	private static IToken token(RGB rgb, int style) {
		String key = "com.aptana.ide.editor.js." + rgb;
		if (!JFaceResources.getColorRegistry().hasValueFor(key))
			JFaceResources.getColorRegistry().put(key, rgb);
		return new Token(new TextAttribute(JFaceResources.getColorRegistry().get(key), null, style));
	}
}
