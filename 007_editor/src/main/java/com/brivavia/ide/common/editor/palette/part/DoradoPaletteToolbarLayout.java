/*
 * Palette toolbar layout that lets a child grow only when it is an expanded drawer figure. Every
 * other child, including a collapsed drawer, counts as not growing.
 */
package com.brivavia.ide.common.editor.palette.part;

import com.brivavia.ide.common.editor.palette.figure.DoradoDrawerFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.internal.ui.palette.editparts.PaletteToolbarLayout;

public class DoradoPaletteToolbarLayout extends PaletteToolbarLayout {

	@Override
	protected boolean isChildGrowing(IFigure child) {
		if (child instanceof DoradoDrawerFigure) {
			if (((DoradoDrawerFigure) child).isExpanded()) {
				return true;
			}
		}

		return false;
	}

}
