/*
 * A GEF root edit part whose printable pane holds only a primary layer and a connection layer, and
 * whose grid is drawn in a light blue color.
 */
package com.brivavia.ide.model.editor;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayeredPane;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.gef.editparts.GridLayer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ModelScalableFreeformRootEditPart extends ScalableFreeformRootEditPart {
	/**
	 * One static color shared by all instances, RGB 227, 233, 249.
	 */
	private static final Color GRID_COLOR = new Color(null,227,233,249);
	/**
	 * The outline thumbnail draws this pane through the "Printable Layers" layer, so it shows
	 * exactly these two layers.
	 */
	protected LayeredPane createPrintableLayers(){
		FreeformLayeredPane fp = new FreeformLayeredPane();
		fp.add(new FreeformLayer(), PRIMARY_LAYER);
		fp.add(new ConnectionLayer(), CONNECTION_LAYER);
		return fp;
	}
	
	public Object getAdapter(Class key) {
		return super.getAdapter(key);
	}

	public GridLayer createGridLayer() {
		return new ModelGridLayer();
	}
	
	private class ModelGridLayer extends GridLayer
	{
		public ModelGridLayer() {
			this.setForegroundColor(GRID_COLOR);
		}
	}
	
	/**
	 * An opaque layer that paints the "modelbackground" image at its origin after the default
	 * painting.
	 */
	private class ModelBackgroundLayer extends FreeformLayer
	{
		static final String MODEL_BACK_GROUND_LAYER="Model Backgournd Layer";
		Image backgroundImage=DoradoImages.getImage("modelbackground");
		public ModelBackgroundLayer() {
			this.setOpaque(true);
		}
		protected void paintFigure(Graphics graphics) {
			super.paintFigure(graphics);
			graphics.drawImage(backgroundImage,0,0);
		}
	}
}
