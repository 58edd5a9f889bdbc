package com.brivavia.ide.core.fashion.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Paints the coloured areas of the fashion figures. The caller sets the theme colour as the
 * foreground colour first; the area fades from it to white. The graphics state is restored
 * afterwards, so the caller can go on drawing outlines with its colour.
 */
public class GraphicsFashion {

	/**
	 * Title band: fades from top to bottom.
	 */
	public static void paintPlusArea(Graphics graphics, Point location, Dimension size) {
		paintArea(graphics, location, size, true);
	}

	/**
	 * Whole-figure area: fades in the X direction, from left to right.
	 */
	public static void paintXPlusArea(Graphics graphics, Point location, Dimension size) {
		paintArea(graphics, location, size, false);
	}

	private static void paintArea(Graphics graphics, Point location, Dimension size, boolean vertical) {
		graphics.pushState();
		graphics.setBackgroundColor(ColorConstants.white);
		graphics.fillGradient(new Rectangle(location, size), vertical);
		graphics.popState();
	}
}
