package com.brivavia.ide.core.fashion.figure;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Drop shadow of the given size below and right of the figure. The insets keep the figure's
 * content clear of the shadow; each shadow step is drawn lighter than the one inside it.
 */
public class ShadowedBorder extends AbstractBorder {
	private final int shadowSize;

	public ShadowedBorder(int shadowSize) {
		this.shadowSize = shadowSize;
	}

	public Insets getInsets(IFigure figure) {
		return new Insets(0, 0, shadowSize, shadowSize);
	}

	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		Rectangle r = getPaintRectangle(figure, insets);
		graphics.pushState();
		graphics.setBackgroundColor(ColorConstants.black);
		for (int i = 0; i < shadowSize; i++) {
			// Outer steps are fainter: for size 4 the alpha runs 80, 60, 40, 20.
			graphics.setAlpha(80 * (shadowSize - i) / shadowSize);
			graphics.fillRectangle(r.x + shadowSize, r.bottom() - shadowSize + i, r.width - shadowSize, 1);
			graphics.fillRectangle(r.right() - shadowSize + i, r.y + shadowSize, 1, r.height - 2 * shadowSize);
		}
		graphics.popState();
	}
}
