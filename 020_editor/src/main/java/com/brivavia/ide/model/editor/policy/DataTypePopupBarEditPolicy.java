/*
 * Shows a floating row of buttons for a DataType node on the handle layer while the pointer is
 * over it. One listener serves both the host figure and the bar: entering either builds the bar,
 * and leaving either schedules a check 300 ms later. That check removes the bar only if the cursor
 * is outside both figures. Clicking a button hides the bar and runs a DataTypeElementCreateCommand
 * on the editor's command stack. The host must adapt to a rules config with a package, or no bar
 * appears.
 */
package com.brivavia.ide.model.editor.policy;

import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.model.editor.commands.DataTypeElementCreateCommand;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.draw2d.Clickable;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.swt.widgets.Control;

/**
 * Popup bar of a DataType node: while the pointer is over the node, a row of buttons above its
 * top right corner creates the DataType's elements (PropertyDef, Reference, Lookup) in one click.
 */
public class DataTypePopupBarEditPolicy extends GraphicalEditPolicy {
	/**
	 * The bar is null whenever none is shown. Hiding resets it, so the next entry builds a fresh
	 * bar with current images.
	 */
	private IFigure bar;
	/**
	 * The same listener is added to the bar in show, so leaving the node for the bar only
	 * schedules a check and does not remove the bar.
	 */
	private final MouseMotionListener listener = new MouseMotionListener.Stub() {
		public void mouseEntered(MouseEvent me) {
			show();
		}

		public void mouseExited(MouseEvent me) {
			hideLater();
		}
	};

	public DataTypePopupBarEditPolicy(EditPart host) {
		setHost(host);
	}

	public void activate() {
		super.activate();
		getHostFigure().addMouseMotionListener(listener);
	}

	/**
	 * The listener is removed before hiding, so a late mouse event cannot rebuild the bar after
	 * deactivation.
	 */
	public void deactivate() {
		getHostFigure().removeMouseMotionListener(listener);
		hide();
		super.deactivate();
	}

	private void show() {
		// Repeated enter events, for example from the bar back onto the node, keep the existing
		// bar.
		if (bar != null) {
			return;
		}
		DoradoRulesConfig config = (DoradoRulesConfig) ((IAdaptable) getHost()).getAdapter(DoradoRulesConfig.class);
		if (config == null || config.getEPackage() == null) {
			return;
		}
		bar = new Figure();
		bar.setLayoutManager(new FlowLayout());
		bar.setBorder(new LineBorder(ColorConstants.lightGray));
		bar.setBackgroundColor(ColorConstants.white);
		bar.setOpaque(true);
		// There is one button per element type the rules package defines. Types it does not define
		// are skipped.
		for (final String type : IDoradoElementConstants.DATATYPE_ELEMENTS) {
			EClass eClass = (EClass) config.getEPackage().getEClassifier(type);
			if (eClass == null) {
				continue;
			}
			DoradoConfigRulesModelMeta meta = config.getMetaOfModel(eClass);
			String label = meta != null && meta.getNodeName() != null ? meta.getNodeName() : type;
			// Without a meta, the button holds an image figure with no image, but its tooltip
			// still names the type.
			Clickable button = new Clickable(new ImageFigure(meta != null ? meta.getImage() : null));
			button.setToolTip(new Label("Create a new " + label));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					hide();
					getHost().getViewer().getEditDomain().getCommandStack().execute(
							new DataTypeElementCreateCommand((EObject) getHost().getModel(), type, (IAdaptable) getHost()));
				}
			});
			bar.add(button);
		}
		bar.addMouseMotionListener(listener);
		IFigure layer = getLayer(LayerConstants.HANDLE_LAYER);
		// Host bounds are relative to the host's parent, so they pass through absolute coordinates
		// into the handle layer's own coordinates.
		Rectangle bounds = getHostFigure().getBounds().getCopy();
		getHostFigure().translateToAbsolute(bounds);
		layer.translateToRelative(bounds);
		Dimension size = bar.getPreferredSize();
		// For example, with host bounds right 200 and y 50 and a bar of 60×20, the bar is placed
		// at (140, 30). Its bottom edge then touches the node's top, and the right edges line up.
		bar.setBounds(new Rectangle(bounds.right() - size.width, bounds.y - size.height, size.width, size.height));
		layer.add(bar);
	}

	private void hide() {
		if (bar != null && bar.getParent() != null) {
			bar.getParent().remove(bar);
		}
		bar = null;
	}

	/** Hides the bar once the pointer has left both the node and the bar. */
	private void hideLater() {
		final Control control = getHost().getViewer().getControl();
		// The 300 ms delay lets the pointer cross into the bar before the decision is made.
		control.getDisplay().timerExec(300, new Runnable() {
			public void run() {
				// By the time the timer fires, a click or deactivation may already have removed
				// the bar, or the viewer may be closed.
				if (bar == null || control.isDisposed()) {
					return;
				}
				// The cursor is converted from display coordinates to the control's coordinates
				// and then compared with both figures' absolute bounds.
				org.eclipse.swt.graphics.Point cursor = control.toControl(control.getDisplay().getCursorLocation());
				Point p = new Point(cursor.x, cursor.y);
				if (!absolute(getHostFigure()).contains(p) && !absolute(bar).contains(p)) {
					hide();
				}
			}
		});
	}

	private static Rectangle absolute(IFigure figure) {
		Rectangle bounds = figure.getBounds().getCopy();
		figure.translateToAbsolute(bounds);
		return bounds;
	}
}
