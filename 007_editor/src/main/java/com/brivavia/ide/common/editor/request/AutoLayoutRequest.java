/*
 * Carries a model object and a target rectangle inside a GEF group request, so a handler can read
 * both through the getters.
 */
package com.brivavia.ide.common.editor.request;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.requests.GroupRequest;

public class AutoLayoutRequest extends GroupRequest {

	private EObject object;
	private Rectangle bounds;

	public AutoLayoutRequest(EObject object,Rectangle bounds) {
		this.object = object;
		this.bounds = bounds;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}

	public EObject getObject() {
		return object;
	}

}
