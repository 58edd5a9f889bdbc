/*
 * Shares a JavaScript keyword list as a constant that every implementing scanner inherits.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer.scanners;

public interface IDoradoRuleBaseedScanner {
    String[] JAVA_SCRIPT_KEYWORDS = {"this", "var", "document", "function", "new", "Array", "if",
    	"while", "do", "switch", "case", "break", "for", "else", "default", "true", "false", "return", "alert"};
}
