package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.draw2d.LayeredPane;
import org.eclipse.gef.editparts.GridLayer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.swt.graphics.Color;

public class EditPart_Root extends ScalableFreeformRootEditPart { 
	protected LayeredPane createPrintableLayers() { 
		return super.createPrintableLayers(); 
	} 
	/**
	 * Grid lines are drawn in light gray, 227 on each RGB channel.
	 */
	public GridLayer createGridLayer() {
		GridLayer gridLayer = super.createGridLayer();
		gridLayer.setForegroundColor(new Color(null, 227, 227, 227));
		return gridLayer;
	}
}
