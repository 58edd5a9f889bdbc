/*
 * A scalable freeform root for the diagram that uses a reduced set of printable layers and its own
 * grid layer.
 */
package com.brivavia.ide.view.editor.diagram;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayeredPane;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.GridLayer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;

public final class DiagramRootEditPart extends ScalableFreeformRootEditPart {

	/**
	 * The printable content holds only a primary layer and a connection layer. The connection
	 * layer is added second, so connections paint above the nodes.
	 */
	protected LayeredPane createPrintableLayers() {
		FreeformLayeredPane layerPane = new FreeformLayeredPane();

		layerPane.add(new FreeformLayer(), LayerConstants.PRIMARY_LAYER);
		layerPane.add(new ConnectionLayer(), LayerConstants.CONNECTION_LAYER);

		return layerPane;
	}

	public Object getAdapter(Class adapter) {
		return super.getAdapter(adapter);
	}
	
	/**
	 * The default grid layer is replaced by one drawn in the diagram's grid color.
	 */
	public GridLayer createGridLayer(){
		return new DiagramGridLayer(this);
	}
}
