package com.brivavia.ide.common.editor.palette.part;

import com.brivavia.ide.common.editor.palette.figure.DoradoDrawerFigure;

import java.util.Map;

import org.eclipse.draw2d.FocusEvent;
import org.eclipse.draw2d.FocusListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.internal.ui.palette.editparts.DrawerEditPart;
import org.eclipse.gef.internal.ui.palette.editparts.PaletteAnimator;
import org.eclipse.gef.palette.PaletteDrawer;

/**
 * Drawer edit part whose figure is a DoradoDrawerFigure and whose animator is the one the Dorado
 * palette registers.
 */
public class DoradoDrawerEditPart extends DrawerEditPart {

	public DoradoDrawerEditPart(PaletteDrawer drawer) {
		super(drawer);
	}

	public IFigure createFigure() {
		DoradoDrawerFigure figure = new DoradoDrawerFigure(getViewer().getControl()) {
			public IFigure getToolTip() {
				return createToolTip();
			}
		};
		figure.setExpanded(getDrawer().isInitiallyOpen());
		figure.setPinned(getDrawer().isInitiallyPinned());
		figure.getCollapseToggle().addFocusListener(new FocusListener.Stub() {
			public void focusGained(FocusEvent fe) {
				getViewer().select(DoradoDrawerEditPart.this);
			}
		});
		return figure;
	}

	protected void register() {
		// The drawer looks its animator up under PaletteAnimator; the Dorado palette registers it
		// under DoradoPaletteAnimator.
		Map registry = getViewer().getEditPartRegistry();
		if (registry.get(PaletteAnimator.class) == null) {
			registry.put(PaletteAnimator.class, registry.get(DoradoPaletteAnimator.class));
		}
		super.register();
	}
}
