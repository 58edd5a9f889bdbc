package com.brivavia.ide.common.editor.properties.edit.viewer;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;

/**
 * Find and replace on a document, driven by one operation code: find first, find next, replace
 * the last match, or replace it and find the next one.
 */
public class DoradoFindReplaceDocumentAdapter extends FindReplaceDocumentAdapter {

	public static class DoradoFindReplaceOperationCode {
		private final String name;

		private DoradoFindReplaceOperationCode(String name) {
			this.name = name;
		}

		public String toString() {
			return name;
		}
	}

	public static final DoradoFindReplaceOperationCode FIND_FIRST = new DoradoFindReplaceOperationCode("FIND_FIRST");
	public static final DoradoFindReplaceOperationCode FIND_NEXT = new DoradoFindReplaceOperationCode("FIND_NEXT");
	public static final DoradoFindReplaceOperationCode REPLACE = new DoradoFindReplaceOperationCode("REPLACE");
	public static final DoradoFindReplaceOperationCode REPLACE_FIND_NEXT = new DoradoFindReplaceOperationCode("REPLACE_FIND_NEXT");

	public DoradoFindReplaceDocumentAdapter(IDocument document) {
		super(document);
	}

	/**
	 * Replacing works on the match found last; the find after it starts behind the replacement.
	 * Returns the region found or replaced, or null.
	 */
	public IRegion findReplace(DoradoFindReplaceOperationCode code, int offset, String find, String replace,
			boolean forward, boolean matchCase, boolean wholeWord, boolean regexp) throws BadLocationException {
		if (code == REPLACE) {
			return replace(replace, regexp);
		}
		if (code == REPLACE_FIND_NEXT) {
			IRegion replaced = replace(replace, regexp);
			offset = forward ? replaced.getOffset() + replaced.getLength() : replaced.getOffset() - 1;
		}
		return find(offset, find, forward, matchCase, wholeWord, regexp);
	}
}
