package com.brivavia.ide.common.editor.properties.edit.fieldassist;

/**
 * An adapter that supports delimited content, like a content string
 * that is a series of tokens separated by some delimiter.
 */
public interface IDoradoControlContentAdapter{

	/**
	 * Token separator used to split delimited content.
	 */
	void setDelimiter(String delimiter);
}
