/*
 * A transparent freeform layer for the diagram. The constructor loads the "modelbackground" image
 * through DoradoImages and turns opacity off, and painting is left to FreeformLayer.
 */
package com.brivavia.ide.view.editor.diagram;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Image;

final class BackgroundLayer extends FreeformLayer {
	private static String layerName = "DATA_SET_BACK_GROUND_LAYER";
	private Image backgroundImage;
	private DiagramRootEditPart rootPart;

	public BackgroundLayer(DiagramRootEditPart rootPart) {
		DoradoImages.getImage("modelbackground");
		setOpaque(false);
	}

	protected void paintFigure(Graphics gc) {
		super.paintFigure(gc);
	}

}
