// Part of the JSDT stand-in (not a JSDT class): what the comment and the JavaScript formatting strategies share. The
// formatter announces each partition with its document (formatterStarts) before asking to format them in turn.
package org.eclipse.wst.jsdt.internal.ui.text;

import java.util.LinkedList;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TypedPosition;
import org.eclipse.jface.text.formatter.ContextBasedFormattingStrategy;
import org.eclipse.jface.text.formatter.FormattingContextProperties;
import org.eclipse.jface.text.formatter.IFormattingContext;

public abstract class PartitionFormattingStrategy extends ContextBasedFormattingStrategy {
	private final LinkedList<IDocument> documents = new LinkedList<IDocument>();
	private final LinkedList<TypedPosition> partitions = new LinkedList<TypedPosition>();

	public void formatterStarts(IFormattingContext context) {
		super.formatterStarts(context);
		partitions.addLast((TypedPosition) context.getProperty(FormattingContextProperties.CONTEXT_PARTITION));
		documents.addLast((IDocument) context.getProperty(FormattingContextProperties.CONTEXT_MEDIUM));
	}

	public void format() {
		super.format();
		IDocument document = documents.removeFirst();
		TypedPosition partition = partitions.removeFirst();
		if (document == null || partition == null)
			return;
		try {
			int first = document.getLineOfOffset(partition.getOffset());
			int last = document.getLineOfOffset(partition.getOffset() + partition.getLength());
			format(document, partition, first, last);
		} catch (BadLocationException e) {
			// the partition no longer fits the document: nothing to format
		}
	}

	/** Formats lines first..last of the document, those of the partition. */
	protected abstract void format(IDocument document, TypedPosition partition, int first, int last) throws BadLocationException;

	public void formatterStops() {
		super.formatterStops();
		documents.clear();
		partitions.clear();
	}
}
