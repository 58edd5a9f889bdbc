/*
 * Sets up the diagram viewer with visible rulers, snapping to geometry, and a visible 15 by 15
 * pixel snap grid. Edit parts are built by an EditPartFactory that is given the shared
 * InternalContext. The viewer gets its own EditDomain and an EditPart_Root as its root.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.common.editor.viewer.DoradoScrollingGraphicalViewer;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.rulers.RulerProvider;

class GraphicalViewer extends DoradoScrollingGraphicalViewer {
	public GraphicalViewer(InternalContext ICTX) {
		setProperty(RulerProvider.PROPERTY_RULER_VISIBILITY, new Boolean(true));
		setProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED, new Boolean(true));
		// Grid lines and snap positions fall every 15 pixels in both directions.
		setProperty(SnapToGrid.PROPERTY_GRID_SPACING, new Dimension(15, 15));
		setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, new Boolean(true));
		setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, new Boolean(true));

		// Handing the factory the same context lets every created edit part reach the wizard page
		// and the rule configuration.
		EditPartFactory epf = new EditPartFactory(ICTX);
		setEditPartFactory(epf);

		EditDomain editDomain = new EditDomain();
		setEditDomain(editDomain);

		ScalableFreeformRootEditPart rootEditPart = new EditPart_Root();
		setRootEditPart(rootEditPart);
	}
}
