/*
 * Shows a data type model object as a diagram node whose nested children are its DataTypeElement
 * objects. The figure class follows the "radioGraphicStyle" preference, and the position comes
 * from the model's string x and y features. A container policy and a popup bar policy are
 * installed. EMF notifications refresh the node, and a collapse change runs a
 * CollapseDataTypeCommand on the edit domain's command stack first.
 */
package com.brivavia.ide.view.editor.diagram;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.figures.InnerDataTypeClassicFigure;
import com.brivavia.ide.model.editor.figures.InnerDataTypeFigure;
import com.brivavia.ide.model.editor.policy.DataTypeEditPolicy;
import com.brivavia.ide.model.editor.policy.DataTypePopupBarEditPolicy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CommandStack;

public final class DataTypeEditPart extends DoradoGraphicalEditPart implements
		NodeEditPart {
	/**
	 * Kept from the constructor so that notifyChanged can look up the DefaultEditDomain and its
	 * command stack.
	 */
	private IAdaptable adaptable;

	public DataTypeEditPart(IAdaptable adaptable) {
		super(adaptable);
		this.adaptable = adaptable;
	}

	protected IFigure createFigure() {
		EObject dataType = (EObject) getModel();
		// "classic" builds the classic figure, "fashion" builds the other one, and any other
		// preference value returns null.
		if(Activator.getDefault().getPreferenceStore().getString("radioGraphicStyle").equals("classic")){
			InnerDataTypeClassicFigure result = new InnerDataTypeClassicFigure(
				this, dataType);
		return result;
		}
		else if(Activator.getDefault().getPreferenceStore().getString("radioGraphicStyle").equals("fashion")){
			InnerDataTypeFigure result = new InnerDataTypeFigure(dataType);
			return result;
		}
		return null;
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.CONTAINER_ROLE,new DataTypeEditPolicy(this));
		// The popup bar policy is registered under its own string role, so it sits alongside the
		// standard container role instead of replacing it.
		installEditPolicy("PopupBarEditPolicy", new DataTypePopupBarEditPolicy(this));
	}

	
			public void notifyChanged(Notification notification) {
				int type = notification.getEventType();
				EStructuralFeature fea = (EStructuralFeature) notification.getFeature();
				// ADD and REMOVE rebuild the child edit parts, then recompute the layout. Other
				// event types besides SET fall through untouched.
				if ((type == Notification.REMOVE) || (type == Notification.ADD)) {
					refreshChildren();
					refreshVisuals();
				} else if (type == Notification.SET) {
					// A name change only rewrites the label text, then still reaches the visual
					// and child refresh below.
					if (fea.getName().equals("name")) {
						((IDoradoFigure) getFigure()).getNameLabelFigure().setText(
								(String) DoradoECoreUtils.eGet(getModel(), "name"));
					} else if (fea.getName().equals("collapse")) { 
						DefaultEditDomain adapter = null; 
							// The command goes through the command stack so that it is executed
							// there like any other editor command.
							adapter = (DefaultEditDomain) this.adaptable.getAdapter(DefaultEditDomain.class);
						CommandStack cs = adapter.getCommandStack();
						cs.execute(new CollapseDataTypeCommand(this));
						
						refreshElementCollapseVisuals();
						refreshVisuals();
						// Returning early skips the child refresh done for the other SET cases.
						return;
					} 
					refreshVisuals();
					refreshChildren();
				}
			}
	
	/**
	 * Every anchor is a fresh chopbox anchor on the node figure, whether for source or target,
	 * request or connection.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart arg0) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request arg0) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart arg0) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request arg0) {
		return new ChopboxAnchor(getFigure());
	}

	public void refreshVisuals() {
		Dimension size = getFigure().getPreferredSize();
		// An empty x or y string becomes 0, so x "" and y "40" give the point (0, 40). A
		// non-numeric string throws NumberFormatException. The parent receives a rectangle of the
		// figure's preferred size at that point.
		Point newLocation = new Point(Integer.valueOf(
				"".equals((String) DoradoECoreUtils.eGet(getModel(), "x")) ? "0"
						: (String) DoradoECoreUtils.eGet(getModel(), "x"))
				.intValue(), Integer.valueOf(
				"".equals((String) DoradoECoreUtils.eGet(getModel(), "y")) ? "0"
						: (String) DoradoECoreUtils.eGet(getModel(), "y"))
				.intValue());
		Rectangle r = new Rectangle(newLocation, size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
				r);
	}

	/**
	 * The element figures of the children live inside the figure's elements composite.
	 */
	public IFigure getContentPane() {
		return ((IDoradoFigure) getFigure()).getElementsCompositeFigure();
	}

	protected List getModelChildren() {
		List children = new ArrayList();
		try {
			// The helper's list replaces the empty one, so the empty list is returned only if the
			// lookup throws.
			children = DoradoECoreUtils.getChildrenByClassName(getModel(), "DataTypeElement");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return children;
	}
}
