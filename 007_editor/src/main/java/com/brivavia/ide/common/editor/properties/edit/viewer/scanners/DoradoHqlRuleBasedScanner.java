/*
 * Colors HQL-style text in a JFace viewer: a word rule marks a fixed keyword list in bold blue,
 * and a single-line rule marks double-quoted strings in light sea green, all set up once in the
 * constructor.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer.scanners;

import com.brivavia.ide.common.editor.properties.edit.viewer.detector.DoradoWordDetector;
import com.brivavia.ide.core.IDoradoColorConstants;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.SWT;

public class DoradoHqlRuleBasedScanner extends RuleBasedScanner {
	/**
	 * The word rule matches these exact lowercase spellings as whole words.
	 */
	String[] SQL_KEYWORDS = { "select", "delete", "update", "insert", "set",
			"where", "and", "or", "is", "in", "not", "into", "from" };
	
	public DoradoHqlRuleBasedScanner() {
		IToken keyword = new Token(new TextAttribute(IDoradoColorConstants.Blue,
				null, SWT.BOLD));

		WordRule wordRule = new WordRule(new DoradoWordDetector());
		IToken singleString = new Token(new TextAttribute(
				IDoradoColorConstants.LightSeaGreen));
		// '\0' means no escape character, and end of input also ends the string token.
		SingleLineRule singleStringRule = new SingleLineRule("\"", "\"",
				singleString, '\0', true);
		
		for (int i = 0; i < SQL_KEYWORDS.length; i++) {
			wordRule.addWord(SQL_KEYWORDS[i], keyword);
		}

		// The word rule is tried before the string rule at each position.
		IRule[] rules = new IRule[2];
		rules[0] = wordRule;
		rules[1] = singleStringRule;
		setRules(rules);

	}
}
