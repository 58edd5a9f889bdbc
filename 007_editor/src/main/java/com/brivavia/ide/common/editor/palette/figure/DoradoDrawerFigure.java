package com.brivavia.ide.common.editor.palette.figure;

import com.brivavia.ide.internal.platform.DoradoPlatformUtil;

import org.eclipse.gef.internal.ui.palette.editparts.DrawerFigure;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * Palette drawer; the palette toolbar layout lets only expanded drawers of this kind grow. In
 * the dark theme its title uses light text.
 */
public class DoradoDrawerFigure extends DrawerFigure {

	public DoradoDrawerFigure(Control control) {
		super(control);
		if (DoradoPlatformUtil.isLatestEclipseVersion() && DoradoPlatformUtil.isDoradoDarkTheme()) {
			getCollapseToggle().setForegroundColor(new Color(null, 200, 200, 200));
		}
	}
}
