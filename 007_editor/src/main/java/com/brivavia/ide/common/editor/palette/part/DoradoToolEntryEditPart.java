package com.brivavia.ide.common.editor.palette.part;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.internal.ui.palette.editparts.DetailedLabelFigure;
import org.eclipse.gef.internal.ui.palette.editparts.ToolEntryEditPart;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.ui.palette.PaletteViewerPreferences;

/**
 * Tool entry edit part; gives the area a selected palette entry is highlighted in.
 */
public class DoradoToolEntryEditPart extends ToolEntryEditPart {

	public DoradoToolEntryEditPart(PaletteEntry paletteEntry) {
		super(paletteEntry);
	}

	/**
	 * The whole row in list and details layout, less one pixel on each side; in the icon layouts
	 * the square around the icon at the top of the label.
	 */
	public static Rectangle getSelectionRectangle(int layoutMode, DetailedLabelFigure labelFigure) {
		Rectangle rect = labelFigure.getBounds().getCopy();
		if (layoutMode == PaletteViewerPreferences.LAYOUT_LIST || layoutMode == PaletteViewerPreferences.LAYOUT_DETAILS) {
			return rect.shrink(1, 1);
		}
		int side = Math.min(rect.width, rect.height);
		return new Rectangle(rect.x + (rect.width - side) / 2, rect.y, side, side).shrink(1, 1);
	}
}
