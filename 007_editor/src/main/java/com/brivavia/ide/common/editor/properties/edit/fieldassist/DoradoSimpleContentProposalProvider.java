package com.brivavia.ide.common.editor.properties.edit.fieldassist;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;

/**
 * Fixed proposals. With a delimiter set, only the text after the last delimiter before the
 * cursor is matched, so a list such as "a,b" is completed item by item.
 */
public class DoradoSimpleContentProposalProvider extends SimpleContentProposalProvider implements IDoradoContentProposalProvider {
	private String delimiter;

	public DoradoSimpleContentProposalProvider(String[] proposals) {
		super(proposals);
	}

	public IContentProposal[] getProposals(String contents, int position) {
		if (delimiter != null) {
			String head = contents.substring(0, position);
			int i = head.lastIndexOf(delimiter);
			contents = i < 0 ? head : head.substring(i + delimiter.length());
			position = contents.length();
		}
		return super.getProposals(contents, position);
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
}
