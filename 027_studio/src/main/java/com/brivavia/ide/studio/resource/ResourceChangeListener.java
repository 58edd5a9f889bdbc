/*
 * Implements the Eclipse resource-change callback with an empty body, so any delivered event has
 * no effect.
 */
package com.brivavia.ide.studio.resource;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;

public class ResourceChangeListener implements IResourceChangeListener{
	public void resourceChanged(IResourceChangeEvent event) {
	}
}
