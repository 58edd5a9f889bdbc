/*
 * Draws the inheritance link as a polyline whose target end carries a white-filled triangle, and
 * installs a connection policy and an endpoint policy on the link.
 */
package com.brivavia.ide.model.editor.part.connection;

import com.brivavia.ide.model.editor.policy.InhertanceConnectionEditPolicy;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

/**
 * Inheritance link from a DataType (source) to its parent DataType (target): a polyline ending in
 * a hollow triangle at the parent.
 */
public class InheritanceConnectionEditPart extends AbstractConnectionEditPart {

	protected IFigure createFigure() {
		PolylineConnection connection = new PolylineConnection();
		PolygonDecoration arrow = new PolygonDecoration();
		PointList triangle = new PointList();
		// The points (0,0), (-2,2) and (-2,-2) put the triangle's tip at the connection end.
		// Scaled by 6 along the line and 4 across it, the triangle is 12 pixels long and 16 pixels
		// wide.
		triangle.addPoint(0, 0);
		triangle.addPoint(-2, 2);
		triangle.addPoint(-2, -2);
		arrow.setTemplate(triangle);
		arrow.setScale(6, 4);
		// The white background fills the triangle, so the line does not show through it.
		arrow.setBackgroundColor(ColorConstants.white);
		connection.setTargetDecoration(arrow);
		return connection;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new InhertanceConnectionEditPolicy());
		// The endpoint policy gives a selected link handles at both ends.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
	}
}
