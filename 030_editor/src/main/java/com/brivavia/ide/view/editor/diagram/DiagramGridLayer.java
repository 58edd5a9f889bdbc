/*
 * A diagram grid layer whose lines are drawn in one fixed foreground color shared by every
 * instance.
 */
package com.brivavia.ide.view.editor.diagram;

import org.eclipse.gef.editparts.GridLayer;
import org.eclipse.swt.graphics.Color;

final class DiagramGridLayer extends GridLayer {
	private static final Color GRID_COLOR = new Color(null, 227, 233, 249);

	private DiagramRootEditPart rootPart;

	public DiagramGridLayer(DiagramRootEditPart rootEditPart) {
		setForegroundColor(GRID_COLOR);
	}
}
