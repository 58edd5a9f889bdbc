/*
 * Rule-based token scanner that adds no rules, so scanning behaves exactly as the inherited
 * RuleBasedScanner.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer.scanners;

import org.eclipse.jface.text.rules.RuleBasedScanner;

public class DoradoDefaultScanner extends RuleBasedScanner {
}
