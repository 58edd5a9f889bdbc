/*
 * Shared constants naming the symbol sections to read and the global symbol file.
 */
package com.brivavia.ide.event.editor;

public interface IDoradoCodeAssistReader {
	
	String[] KEY_WORD_ASSIST_TYPE = new String[]{"properties","attributes","methods","constructors","events"};
	String KEY_WORD_ASSIST_FILE_NAME = "_global_.js";

}
