/*
 * Rule-based scanner with no rules of its own that exposes the JavaScript keyword list through its
 * interface.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer.scanners;

import org.eclipse.jface.text.rules.RuleBasedScanner;

public class DoradoRuleBasedScanner extends RuleBasedScanner implements IDoradoRuleBaseedScanner {

}
