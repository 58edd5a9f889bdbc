package com.brivavia.ide.core.fashion.figure;

import org.eclipse.draw2d.AbstractLabeledBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Border that draws a top line and a filled left bar with no label; the label space is only the
 * 2px top inset.
 */
public class CompositeFigureBorder extends AbstractLabeledBorder {
	private Color color;

	private static final int BORDER_SIZE = 2;
	
	private static final int MARGIN_SIZE = 5;

	/**
	 * Paints a horizontal line near the top of the figure and a filled
	 * bar along its left margin.
	 */
	public void paint(IFigure f, Graphics g, Insets insetsFigure) {
		Rectangle area = f.getBounds().getCropped(insetsFigure);
		g.clipRect(area);

		if (color != null) {
			g.setForegroundColor(color);
		}
		// With the top inset of 2 the offset is (2 - 2) / 2 = 0, so the line sits on the area's
		// top edge.
		Point gauche = area.getLocation().translate(0,
				(getInsets(f).top - BORDER_SIZE) / 2);
		Point droit = gauche.getCopy().translate(area.width, 0);
		g.drawLine(gauche, droit);
		// The background is saved and restored after the bar is filled, so the caller's graphics
		// state is kept.
		Color background = g.getBackgroundColor();
		if (color != null) {
			g.setBackgroundColor(color);
		}

		g.fillRectangle(area.x, droit.y, MARGIN_SIZE, area.height
				- (droit.y - area.y));
		g.setBackgroundColor(background);
	}

	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Insets are top 2, left 2 + 5 = 7, bottom 2 and right 2; the left inset leaves room for the
	 * 5px bar.
	 */
	protected Insets calculateInsets(IFigure figure) {
		int top = BORDER_SIZE;
		int left = BORDER_SIZE + MARGIN_SIZE;
		return new Insets(top, left, BORDER_SIZE, BORDER_SIZE);
	}

}
