/*
 * Scanner for client-event content; it sets neither rules nor a default token, so it adds nothing
 * beyond the base scanner.
 */
package com.brivavia.ide.event.editor.scanner;

import org.eclipse.jface.text.rules.RuleBasedScanner;

public class ClientEventContentScanner extends RuleBasedScanner {

	public ClientEventContentScanner() {
    }
}
