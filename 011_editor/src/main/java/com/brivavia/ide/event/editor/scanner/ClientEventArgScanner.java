/*
 * Colours client-event argument text: with no rules added, every character the scanner reads
 * returns the same blue, bold token.
 */
package com.brivavia.ide.event.editor.scanner;

import com.brivavia.ide.core.IDoradoColorConstants;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.SWT;

public class ClientEventArgScanner extends RuleBasedScanner {
	public ClientEventArgScanner() {
		IToken dataType = new Token(new TextAttribute(IDoradoColorConstants.Blue,null, SWT.BOLD));
        setDefaultReturnToken(dataType);
	}
}
