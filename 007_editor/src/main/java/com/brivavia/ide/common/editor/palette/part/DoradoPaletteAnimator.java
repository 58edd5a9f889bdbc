package com.brivavia.ide.common.editor.palette.part;

import org.eclipse.gef.internal.ui.palette.editparts.PaletteAnimator;
import org.eclipse.gef.ui.palette.PaletteViewerPreferences;

/**
 * Animates the opening and closing of the palette drawers, collapsing others as the viewer
 * preferences say.
 */
public class DoradoPaletteAnimator extends PaletteAnimator {

	public DoradoPaletteAnimator(PaletteViewerPreferences prefs) {
		super(prefs);
	}
}
