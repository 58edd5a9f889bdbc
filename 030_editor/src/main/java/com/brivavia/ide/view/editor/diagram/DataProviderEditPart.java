/*
 * Shows a data provider model object as a diagram node that holds its result and parameter data
 * types as nested children. The "radioGraphicStyle" preference picks the figure class, and the
 * model's string x and y features place the node. EMF notifications refresh its children and
 * visuals. A change to the collapse feature first runs a CollapseDataProviderCommand on the edit
 * domain's command stack.
 */
package com.brivavia.ide.view.editor.diagram;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.figures.InnerDataProviderClassicFigure;
import com.brivavia.ide.model.editor.figures.InnerDataProviderFigure;
import com.brivavia.ide.model.editor.policy.DataProviderEditPolicy;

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

public final class DataProviderEditPart extends DoradoGraphicalEditPart
		implements NodeEditPart {

	public DataProviderEditPart(IAdaptable adaptable) {
		super(adaptable);
	}

	protected IFigure createFigure() {
		EObject obj = (EObject)getModel();
		// The preference is read each time a figure is built: "classic" gives the classic figure,
		// "fashion" gives the other one, and any other value returns null.
		if(Activator.getDefault().getPreferenceStore().getString("radioGraphicStyle").equals("classic")){
			InnerDataProviderClassicFigure result = new InnerDataProviderClassicFigure(
					this, obj);
			return result;
		}
		else if(Activator.getDefault().getPreferenceStore().getString("radioGraphicStyle").equals("fashion")){
			InnerDataProviderFigure result = new InnerDataProviderFigure(obj);
			
			return result;
		}
		return null;
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new DataProviderEditPolicy(this));
	}

	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		EStructuralFeature fea = (EStructuralFeature) notification.getFeature();
		// Adding or removing a model child rebuilds the child edit parts before the layout is
		// recomputed. Event types other than ADD, REMOVE and SET are ignored.
		if ((type == Notification.REMOVE) || (type == Notification.ADD)) {
			refreshChildren();
			refreshVisuals();
		} else if (type == Notification.SET) {
			if (fea.getName().equals("name")) {
				((IDoradoFigure) getFigure()).getNameLabelFigure().setText(
						(String) DoradoECoreUtils.eGet(getModel(), "name"));
			} else if (fea.getName().equals("collapse")) {
				// The edit domain comes from the adaptable given at construction, so the command
				// goes onto the editor's own command stack.
				DefaultEditDomain adapter = null;
					adapter = (DefaultEditDomain) this.adaptable
							.getAdapter(DefaultEditDomain.class);
				CommandStack cs = adapter.getCommandStack();
				cs.execute(new CollapseDataProviderCommand(this));

				refreshElementCollapseVisuals();
				refreshVisuals();
				// Returning here skips the child refresh that the name change and other SET cases
				// get.
				return;
			}
			refreshVisuals();
			refreshChildren();
		}
	}

	/**
	 * Each call returns a new chopbox anchor, so a connection meets the figure where the line
	 * toward its other end crosses the figure's bounds.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart arg0) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request connectionEdit) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart edit) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request connectionEdit) {
		return new ChopboxAnchor(getFigure());
	}

	public void refreshVisuals() {
		super.refreshVisuals();
		Dimension size = getFigure().getPreferredSize();
		// Coordinates are stored as strings and an empty one counts as 0. For example, x "120" and
		// y "" place the node at (120, 0) with its preferred size, while a non-numeric value
		// throws NumberFormatException.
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
	 * Child figures are added to the figure's elements composite, not to the node figure itself.
	 */
	public IFigure getContentPane() {
		return ((IDoradoFigure) getFigure()).getElementsCompositeFigure();
	}

	protected List getModelChildren() {
		// Result data types come before parameter data types, which sets the order of the child
		// edit parts. If a lookup throws, the trace is printed and whatever was collected so far
		// is returned.
		List children = new ArrayList();
		try {
			children.addAll(DoradoECoreUtils.getChildrenByClassName(getModel(),
					"ResultDataType"));
			children.addAll(DoradoECoreUtils.getChildrenByClassName(getModel(),
					"ParameterDataType"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return children;
	}
}
