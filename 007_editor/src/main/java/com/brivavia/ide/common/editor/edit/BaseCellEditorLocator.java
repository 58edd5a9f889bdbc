/*
 * Sets the bounds of a direct-edit control from the figure's current client area each time
 * relocate is called, so the control follows the figure when it moves.
 */
package com.brivavia.ide.common.editor.edit;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Places a direct-edit cell editor over the label figure it edits, widened by the text trim.
 */
public class BaseCellEditorLocator implements CellEditorLocator {

	private IFigure figure;

	public BaseCellEditorLocator(IFigure figure) {
		this.figure = figure;
	}

	public void relocate(CellEditor celleditor) {
		Control control = celleditor.getControl();
		// Works on a copy, so the translation to absolute coordinates leaves the figure's own
		// client area unchanged.
		Rectangle rect = figure.getClientArea().getCopy();
		figure.translateToAbsolute(rect);
		if (control instanceof Text) {
			// The trim of a zero-size area is the border offset; for example, a trim of
			// (-2,-2,4,4) shifts the box 2 pixels up and left and makes it 4 pixels wider and
			// taller, so the typed text lines up with the label.
			org.eclipse.swt.graphics.Rectangle trim = ((Text) control).computeTrim(0, 0, 0, 0);
			rect.translate(trim.x, trim.y);
			rect.width += trim.width;
			rect.height += trim.height;
		}
		control.setBounds(rect.x, rect.y, rect.width, rect.height);
	}
}
