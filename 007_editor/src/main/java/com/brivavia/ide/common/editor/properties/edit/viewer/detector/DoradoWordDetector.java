/*
 * Tells WordRule where a word starts and how it continues, by Java identifier rules, so "typeof"
 * or "$el" each count as one word.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer.detector;

import org.eclipse.jface.text.rules.IWordDetector;

/**
 * Words are Java identifiers.
 */
public class DoradoWordDetector implements IWordDetector {

	public boolean isWordStart(char c) {
		return Character.isJavaIdentifierStart(c);
	}

	public boolean isWordPart(char c) {
		return Character.isJavaIdentifierPart(c);
	}
}
