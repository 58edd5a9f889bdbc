/*
 * Proposes completions for the identifier before the cursor, drawn from the identifiers already in
 * the same document, sorted and without duplicates; no context information is offered.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * Completes the word before the cursor with the other words of the same text.
 */
public class DoradoContentAssistProcessor implements IContentAssistProcessor {

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		IDocument document = viewer.getDocument();
		int start = offset;
		try {
			// Walks back over identifier characters to the start of the current word; at a word
			// boundary start equals offset and the prefix is empty.
			while (start > 0 && Character.isJavaIdentifierPart(document.getChar(start - 1))) {
				start--;
			}
		} catch (BadLocationException e) {
			return new ICompletionProposal[0];
		}
		String text = document.get();
		String prefix = text.substring(start, offset);
		Set words = new TreeSet();
		// Splitting on non-identifier runs yields the words, and the length test drops the prefix
		// itself and any empty piece. In "foo fooBar fo" with the cursor at the end, foo and
		// fooBar are offered.
		for (String word : text.split("[^\\p{javaJavaIdentifierPart}]+")) {
			if (word.length() > prefix.length() && word.startsWith(prefix)) {
				words.add(word);
			}
		}
		List proposals = new ArrayList();
		for (Object word : words) {
			// Each proposal replaces the typed prefix and leaves the cursor after the inserted
			// word.
			proposals.add(new CompletionProposal((String) word, start, prefix.length(), ((String) word).length()));
		}
		return (ICompletionProposal[]) proposals.toArray(new ICompletionProposal[0]);
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		// Typing '.' opens the list; the prefix is then empty, so every word of the text is
		// offered.
		return new char[] { '.' };
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}
}
