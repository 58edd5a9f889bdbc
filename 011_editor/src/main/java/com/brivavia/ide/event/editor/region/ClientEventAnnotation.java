/*
 * Folding annotation tied to one ClientEventRegion, keeping the region's folded flag equal to the
 * annotation's collapsed state.
 */
package com.brivavia.ide.event.editor.region;

import org.eclipse.jface.text.source.projection.ProjectionAnnotation;

public class ClientEventAnnotation extends ProjectionAnnotation {
	private ClientEventRegion region = null;
	
	public ClientEventAnnotation(ClientEventRegion region) {
		this.region = region;
		
		// Starts the annotation in the region's current state; because both mark methods are
		// overridden, this also writes the same value back to the region.
		if ( region.isFolded() ) {
	        markCollapsed();
	    } else {
	        markExpanded();
	    }
	}

	@Override
	public void markCollapsed() {
		super.markCollapsed();
		region.setFolded(true);
	}

	@Override
	public void markExpanded() {
		super.markExpanded();
		region.setFolded(false);
	}
}
