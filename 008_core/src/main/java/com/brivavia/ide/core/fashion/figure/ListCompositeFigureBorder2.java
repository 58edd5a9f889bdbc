package com.brivavia.ide.core.fashion.figure;

import org.eclipse.draw2d.AbstractLabeledBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Border with no label and no edge insets; only the left 5px bar takes space.
 */
public class ListCompositeFigureBorder2 extends AbstractLabeledBorder {
	private Color color;

	private static final int BORDER_SIZE = 0;
	
	private static final int MARGIN_SIZE = 5;

	/**
	 * Paints a horizontal line at the top of the figure and a filled bar
	 * along its left margin.
	 */
	public void paint(IFigure f, Graphics g, Insets insetsFigure) {
		Rectangle area = f.getBounds().getCropped(insetsFigure);
		g.clipRect(area);

		if (color != null) {
			g.setForegroundColor(color);
		}
		// The top inset is 0 here, so the offset is 0 and the line lies on the top edge.
		Point gauche = area.getLocation().translate(0,
				(getInsets(f).top - BORDER_SIZE) / 2);
		Point droit = gauche.getCopy().translate(area.width, 0);
		g.drawLine(gauche, droit);
		Color background = g.getBackgroundColor();
		if (color != null) {
			g.setBackgroundColor(color);
		}

		// Because the line is at the top, the bar fills the area's full height.
		g.fillRectangle(area.x, droit.y, MARGIN_SIZE, area.height
				- (droit.y - area.y));
		g.setBackgroundColor(background);
	}

	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Insets are top 0, left 5, bottom 0 and right 0.
	 */
	public Insets calculateInsets(IFigure f) {
		int top = BORDER_SIZE;
		int left = BORDER_SIZE + MARGIN_SIZE;
		return new Insets(top, left, BORDER_SIZE, BORDER_SIZE);
	}

}
