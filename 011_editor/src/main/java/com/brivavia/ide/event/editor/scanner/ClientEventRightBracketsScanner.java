/*
 * Colours right-bracket text: with no rules added, every character the scanner reads returns the
 * same black token in normal weight.
 */
package com.brivavia.ide.event.editor.scanner;

import com.brivavia.ide.core.IDoradoColorConstants;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.SWT;

public class ClientEventRightBracketsScanner extends RuleBasedScanner {

	public ClientEventRightBracketsScanner() {
		IToken dataType = new Token(new TextAttribute(IDoradoColorConstants.Black,null, SWT.NORMAL));
        setDefaultReturnToken(dataType);
	}
}
