/*
 * Top-level palette edit part whose figure holds all palette content. The figure is transparent
 * and takes either the dark-theme colours or the list colours. registerVisuals then builds an
 * animator from the viewer's palette preferences and stores it in the viewer's edit-part registry
 * under the animator class. It installs the toolbar layout that grows only expanded drawers and
 * adds the animator as a layout listener on that figure.
 */
package com.brivavia.ide.common.editor.palette.part;

import com.brivavia.ide.internal.platform.DoradoPlatformUtil;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.internal.ui.palette.editparts.PaletteEditPart;
import org.eclipse.swt.graphics.Color;

public class DoradoSliderPaletteEditPart extends PaletteEditPart {
	
	/**
	 * Created in registerVisuals and null until then.
	 */
	private DoradoPaletteAnimator controller;

	public DoradoSliderPaletteEditPart(PaletteRoot root) {
		super(root);
	}

	/**
	 * Left empty, so the parent's visual refresh never runs and the colours set in createFigure
	 * stay as they are.
	 */
	@Override
	protected void refreshVisuals() {
	}
	
	@Override
	public IFigure createFigure() {
		// NB this figure will contain all palette content
		Figure figure = new Figure();
		
		if (DoradoPlatformUtil.isLatestEclipseVersion() && DoradoPlatformUtil.isDoradoDarkTheme()) {
			figure.setOpaque(false);
	        figure.setBackgroundColor(new Color(null, 60, 63, 65));
			figure.setForegroundColor(new Color(null, 200, 200, 200));
		} else {
			figure.setOpaque(false);
			figure.setForegroundColor(ColorConstants.listForeground);
			figure.setBackgroundColor(ColorConstants.listBackground);
		}
		
		return figure;
	}
	
	@Override
	protected void registerVisuals() {
		super.registerVisuals();
		controller = new DoradoPaletteAnimator(((PaletteViewer) getViewer())
				.getPaletteViewerPreferences());
		getViewer().getEditPartRegistry().put(DoradoPaletteAnimator.class,
				controller);
		// Create DoradoPaletteToolbarLayout
		DoradoPaletteToolbarLayout layout = new DoradoPaletteToolbarLayout();
		getFigure().setLayoutManager(layout);
		getFigure().addLayoutListener(controller);
	}
}
