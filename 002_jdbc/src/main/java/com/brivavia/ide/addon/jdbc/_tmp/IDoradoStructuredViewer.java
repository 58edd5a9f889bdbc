package com.brivavia.ide.addon.jdbc._tmp;

import org.eclipse.jface.viewers.StructuredViewer;

/**
 * A wizard list that builds its viewer on demand.
 */
public interface IDoradoStructuredViewer {
	void creatControl();

	StructuredViewer getStructuredViewer();
}
