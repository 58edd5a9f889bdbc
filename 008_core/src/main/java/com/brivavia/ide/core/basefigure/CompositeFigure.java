package com.brivavia.ide.core.basefigure;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.geometry.Dimension;

/**
 * Plain container figure that groups the parts of a diagram figure (title band, attribute and
 * element lists); the owner sets its layout, border and colours. A height hint keeps it at least
 * that high, e.g. an empty element list.
 */
public class CompositeFigure extends Figure {
	private int hHint = -1;

	public void setHHint(int hHint) {
		this.hHint = hHint;
		revalidate();
	}

	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension size = super.getPreferredSize(wHint, hHint);
		if (size.height >= this.hHint) {
			return size;
		}
		return new Dimension(size.width, this.hHint);
	}
}
