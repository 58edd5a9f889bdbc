// Stand-in for JSDT's org.eclipse.wst.jsdt.internal.ui.text.comment.CommentFormattingStrategy (not served by
// any registry on this platform): formats a comment partition: its continuation lines ("* ...") line up under
// the comment's first line and trailing blanks go.
package org.eclipse.wst.jsdt.internal.ui.text.comment;

import java.util.LinkedList;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.TypedPosition;
import org.eclipse.jface.text.formatter.ContextBasedFormattingStrategy;
import org.eclipse.jface.text.formatter.FormattingContextProperties;
import org.eclipse.jface.text.formatter.IFormattingContext;

/** Slave formatting strategy for comment partitions. */
public class CommentFormattingStrategy extends ContextBasedFormattingStrategy {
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
			IRegion start = document.getLineInformation(first);
			String head = document.get(start.getOffset(), partition.getOffset() - start.getOffset());
			String indent = head.trim().isEmpty() ? head : head.substring(0, head.length() - head.stripLeading().length());
			for (int i = last; i >= first; i--) {
				IRegion line = document.getLineInformation(i);
				String text = document.get(line.getOffset(), line.getLength());
				String result = text.stripTrailing();
				if (i > first && result.trim().startsWith("*"))
					result = indent + " " + result.trim();
				if (!result.equals(text))
					document.replace(line.getOffset(), line.getLength(), result);
			}
		} catch (BadLocationException e) {
			// the partition no longer fits the document: nothing to format
		}
	}

	public void formatterStops() {
		super.formatterStops();
		documents.clear();
		partitions.clear();
	}
}
