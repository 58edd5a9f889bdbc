// Stand-in for JSDT's org.eclipse.wst.jsdt.internal.ui.text.comment.CommentFormattingStrategy (not served by
// any registry on this platform): formats a comment partition: its continuation lines ("* ...") line up under
// the comment's first line and trailing blanks go.
package org.eclipse.wst.jsdt.internal.ui.text.comment;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.TypedPosition;
import org.eclipse.wst.jsdt.internal.ui.text.PartitionFormattingStrategy;

/** Slave formatting strategy for comment partitions. */
public class CommentFormattingStrategy extends PartitionFormattingStrategy {
	protected void format(IDocument document, TypedPosition partition, int first, int last) throws BadLocationException {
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
	}
}
