/*
 * Paint listener that draws a horizontal rule across the text widget at client-event name regions
 * in the visible area, so that event headers stand out. It converts the visible line range to
 * model offsets through the editor, asks the document for the regions in that range, and maps each
 * name region back to a widget location.
 */
package com.brivavia.ide.event.editor.listener;

import com.brivavia.ide.event.editor.DoradoDecoratedTextEditor;
import com.brivavia.ide.event.editor.document.ClientEventsDocument;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class ClientEventPaintListener implements PaintListener{
	/** The Client Event editor. */
	DoradoDecoratedTextEditor clientEventEditor;
	
	/** Color of the rule, created on first paint and released with the widget. */
	private Color ruleColor;
	
	public ClientEventPaintListener(DoradoDecoratedTextEditor clientEventEditor) {
		this.clientEventEditor = clientEventEditor;
	}

	public void paintControl(PaintEvent e) {
		GC gc = e.gc;
		if (gc != null) {
			StyledText st = (StyledText) e.widget;
			// The color is allocated once, on the first paint, and disposed together with the
			// StyledText rather than on each paint.
			if (ruleColor == null) {
				ruleColor = new Color(null,255,240,220);
				st.addDisposeListener(new DisposeListener() {
					public void widgetDisposed(DisposeEvent de) {
						ruleColor.dispose();
					}
				});
			}
			gc.setForeground(ruleColor);
			
			Rectangle r = st.getClientArea();
			int dy = st.getLineHeight();
			int topLine = st.getTopIndex();
			int offsetAtTopLine = topLine + r.height / dy + 1;
			int offsetAtCaretLine = st.getLineCount() - 1;
			int bottomLine = Math.min(offsetAtTopLine, offsetAtCaretLine);

			int characterStartOffset = st.getOffsetAtLine(topLine);
			int characterEndOffset = st.getOffsetAtLine(bottomLine); 
			
			ITypedRegion[] partitions=null;
			try {
				ClientEventsDocument clientEventsDocument=clientEventEditor.getClientEventsDocument();
				if (clientEventsDocument==null) return;
				
				// Widget offsets are converted because the widget can show a different range than
				// the document, for example when regions are folded.
				int modelStartOffset=this.clientEventEditor.widgetOffset2ModelOffset(characterStartOffset);
				// The partitioner returns only regions lying wholly inside this range, or the one
				// region that covers all of it. A name region that starts above the top line is
				// therefore skipped.
				partitions=clientEventsDocument.computePartitioning(modelStartOffset,this.clientEventEditor.widgetOffset2ModelOffset(characterEndOffset)-modelStartOffset);
			} catch (BadLocationException e1) {
				return;
			}
			
			for(int i=0;i<partitions.length;i++){
				if (partitions[i].getType()=="CLIENT_EVENT_NAME"){
					Point location=st.getLocationAtOffset(this.clientEventEditor.modelOffset2WidgetOffset(partitions[i].getOffset()));
					
					// A negative x means the text is scrolled horizontally. For example, x = -40
					// with width 500 starts the line at 0 and widens it to 540.
					if (location.x < 0) {
						r.width = r.width - location.x;
						location.x = 0;
					}
					gc.drawLine(location.x, location.y, r.width, location.y);
				}
			}
		}
	}
	
	/**
	 * Debug helper that prints each partition's type, offset, length and text to standard output;
	 * an empty document prints nothing.
	 */
	public void printPartitions(IDocument document) throws BadLocationException {
		StringBuffer result= new StringBuffer();
		if (document.getLength() == 0)
			return;
		ITypedRegion[] partitions= ((ClientEventsDocument)document).computePartitioning(0, document.getLength());
		for (int i= 0; i < partitions.length; i++) {
			try {
				result.append("Partition type: " + partitions[i].getType() + ", offset: " + partitions[i].getOffset() + ", length: " + partitions[i].getLength());
				result.append("\n");
				result.append("Text:\n");
				result.append(document.get(partitions[i].getOffset(), partitions[i].getLength()));
				result.append("\n---------------------------\n\n\n");
			} catch (BadLocationException x) {
				x.printStackTrace();
			}
		}
		System.out.print(result);
	}
}
