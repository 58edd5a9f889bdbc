/*
 * Root edit part for the palette. When the platform reports the latest Eclipse version together
 * with the dark theme, the root figure becomes opaque with dark grey background and light grey
 * foreground colours; otherwise the parent's figure is returned unchanged.
 */
package com.brivavia.ide.common.editor.palette.part;

import com.brivavia.ide.internal.platform.DoradoPlatformUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.SimpleRootEditPart;
import org.eclipse.swt.graphics.Color;

public class DoradoSimpleRootEditPart extends SimpleRootEditPart {

	@Override
	protected IFigure createFigure() {
		IFigure figure = super.createFigure();

		if (DoradoPlatformUtil.isLatestEclipseVersion() && DoradoPlatformUtil.isDoradoDarkTheme()) {
			figure.setOpaque(true);
			figure.setBackgroundColor(new Color(null, 60, 63, 65));
			figure.setForegroundColor(new Color(null, 200, 200, 200));
		}
		
		return figure;
	}
	
	
}
