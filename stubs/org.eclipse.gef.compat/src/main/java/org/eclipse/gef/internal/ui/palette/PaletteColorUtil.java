// Stand-in for org.eclipse.gef.internal.ui.palette.PaletteColorUtil of newer GEF (absent from GEF 3.2); part of the gef-compat fragment.
package org.eclipse.gef.internal.ui.palette;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.swt.graphics.Color;

/** Palette colours: only the selection colour the project's palette entries paint their highlight with. */
public class PaletteColorUtil {
	private static Color selected;

	/** A pale tint of the system's selection colour over the list background, made once. */
	public static Color getSelectedColor() {
		if (selected == null) {
			selected = FigureUtilities.mixColors(ColorConstants.listBackground, ColorConstants.menuBackgroundSelected, 0.7);
		}
		return selected;
	}
}
