package com.brivavia.ide.core.fashion.figure;

import org.eclipse.draw2d.AbstractLabeledBorder;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Labeled border: the label is drawn over a line placed halfway down the top inset, with a filled
 * bar down the left side.
 */
public class CompositeFigureBorder2 extends AbstractLabeledBorder {
	private Color color;

	private static final int BORDER_SIZE = 2;
	
	private static final int DECALAGE_LABEL = 5;
	
	private static final int MARGIN_SIZE = 5;

	/**
	 * Paints a horizontal line near the top of the figure, a filled bar
	 * along its left margin and the label above the line.
	 */
	public void paint(IFigure f, Graphics g, Insets insetsFigure) {
		Rectangle area = f.getBounds().getCropped(insetsFigure);
		g.clipRect(area);

		if (color != null) {
			g.setForegroundColor(color);
		}
		// The line is centered in the top inset; if the text is 14px high, the top inset is 16 and
		// the line falls at (16 - 2) / 2 = 7.
		Point gauche = area.getLocation().translate(0,
				(getInsets(f).top - BORDER_SIZE) / 2);
		Point droit = gauche.getCopy().translate(area.width, 0);
		g.drawLine(gauche, droit);
		Color background = g.getBackgroundColor();
		if (color != null) {
			g.setBackgroundColor(color);
		}

		g.fillRectangle(area.x, droit.y, MARGIN_SIZE, area.height
				- (droit.y - area.y));
		g.setBackgroundColor(background);
		
		// The label is drawn last and after the background is restored, so its filled box covers
		// the line with the original background.
		Point coinSupGaucheText = area.getLocation().translate(10, 0);
		g.fillString(getLabel(), coinSupGaucheText);
		
	}

	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * The top inset grows with the label font, so changing the label or font changes where the
	 * line is drawn.
	 */
	public Insets calculateInsets(IFigure f) {
		Dimension textSize = FigureUtilities.getTextExtents(getLabel(),
				getFont(f));
		int top = textSize.height + BORDER_SIZE;
		int left = BORDER_SIZE + MARGIN_SIZE;
		return new Insets(top, left, BORDER_SIZE, BORDER_SIZE);
	}

}
