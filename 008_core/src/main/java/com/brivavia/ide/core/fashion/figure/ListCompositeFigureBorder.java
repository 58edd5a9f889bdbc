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
 * Labeled border for list composites; the layout and drawing match the other labeled border.
 */
public class ListCompositeFigureBorder extends AbstractLabeledBorder {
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
		// The line falls midway in the top inset, which is the label height plus 2; for a 12px
		// label that is (14 - 2) / 2 = 6.
		Point gauche = area.getLocation().translate(0,
				(getInsets(f).top - BORDER_SIZE) / 2);
		Point droit = gauche.getCopy().translate(area.width, 0);
		g.drawLine(gauche, droit);
		Color background = g.getBackgroundColor();
		if (color != null) {
			g.setBackgroundColor(color);
		}

		// The bar starts at the line and runs 5px wide down to the bottom of the area.
		g.fillRectangle(area.x, droit.y, MARGIN_SIZE, area.height
				- (droit.y - area.y));
		g.setBackgroundColor(background);
		
		// The label is painted last, 10px in from the left, so it sits on top of the line.
		Point coinSupGaucheText = area.getLocation().translate(10, 0);
		g.fillString(getLabel(), coinSupGaucheText);
		
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Insets calculateInsets(IFigure f) {
		Dimension textSize = FigureUtilities.getTextExtents(getLabel(),
				getFont(f));
		int top = textSize.height + BORDER_SIZE;
		int left = BORDER_SIZE + MARGIN_SIZE;
		return new Insets(top, left, BORDER_SIZE, BORDER_SIZE);
	}

}
