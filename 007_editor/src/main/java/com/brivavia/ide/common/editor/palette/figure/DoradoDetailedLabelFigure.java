package com.brivavia.ide.common.editor.palette.figure;

import org.eclipse.gef.internal.ui.palette.editparts.DetailedLabelFigure;

/**
 * Palette entry label that remembers the layout mode it was given, so painting code can place
 * the selection highlight for that mode.
 */
public class DoradoDetailedLabelFigure extends DetailedLabelFigure {
	private int layoutMode;

	public void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
		super.setLayoutMode(layoutMode);
	}

	public int getLayoutSetting() {
		return layoutMode;
	}
}
