/*
 * Colours the client-event prefix: with no rules added, every character the scanner reads returns
 * one bold token in Property_Forground_Highlight_Dark.
 */
package com.brivavia.ide.event.editor.scanner;

import com.brivavia.ide.core.IDoradoColorConstants;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.SWT;

public class ClientEventPrefixScanner extends RuleBasedScanner {

	public ClientEventPrefixScanner() {
		IToken dataType = new Token(new TextAttribute(IDoradoColorConstants.Property_Forground_Highlight_Dark,null, SWT.BOLD));
        setDefaultReturnToken(dataType);
	}
}
