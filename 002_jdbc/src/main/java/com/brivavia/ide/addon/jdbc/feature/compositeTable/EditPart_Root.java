/*
 * Freeform root part that keeps the default printable layers and draws its grid in a light grey.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.draw2d.LayeredPane;
import org.eclipse.gef.editparts.GridLayer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.swt.graphics.Color;

public class EditPart_Root extends ScalableFreeformRootEditPart { 
	protected LayeredPane createPrintableLayers() { 
		return super.createPrintableLayers(); 
	} 
	private static Color gridColor;

	public GridLayer createGridLayer() {
		GridLayer gridLayer = super.createGridLayer();
		// The colour is created on first use and held in a static field, so every instance shares
		// the one Color.
		if (gridColor == null) {
			gridColor = new Color(null, 227, 227, 227);
		}
		gridLayer.setForegroundColor(gridColor);
		return gridLayer;
	}
}
