/*
 * Shows a data resolver model object as a node in the graphical editor, with no content pane for
 * nested figures. The figure class follows the "radioGraphicStyle" preference. Every model
 * notification triggers a full refresh. refreshVisuals places the figure in its parent at the x
 * and y stored in the figure meta info.
 */
package com.brivavia.ide.model.editor.part;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.common.editor.policy.AutoLayoutEditPolicy;
import com.brivavia.ide.model.editor.figures.DataResolverClassicFigure;
import com.brivavia.ide.model.editor.figures.DataResolverFigure;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

/***
 * DataResolver Editpart
 * 
 * 
 */
public class DataResolverEditPart extends DoradoGraphicalEditPart implements
		NodeEditPart {

	public DataResolverEditPart(IAdaptable adaptable) {
		super(adaptable);
	}

	/** 创建DataResolverFigure */
	protected IFigure createFigure() {
		// The same style choice as the other model parts: "classic" or "fashion" picks the figure
		// class, and any other value returns null.
		if (Activator.getDefault().getPreferenceStore().getString(
				"radioGraphicStyle").equals(
				"classic")) {
			return new DataResolverClassicFigure(this ,(EObject) getModel());
		} else if (Activator.getDefault().getPreferenceStore().getString(
		"radioGraphicStyle").equals(
		"fashion")) {

			return new DataResolverFigure(this ,(EObject) getModel());
		}
		return null;
	}

	/**
	 * 给DataResolveredit part安装EditPolicy
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Only auto layout is added to the inherited policies; no container policy is installed
		// for this part.
		installEditPolicy("AUTO_LAYOUT", new AutoLayoutEditPolicy());
	}

	/**
	 * 响应对模型所做的改变操作
	 */
	public void notifyChanged(Notification notification) {
		notification.getEventType();
		// Every notification, whatever its event type or feature, refreshes the visuals and then
		// the children.
		refreshVisuals();
		refreshChildren();
	}

	/** NodeEditPart必须的方法 */
	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		// Each call returns a fresh ChopboxAnchor on the current figure, so connections meet the
		// edge of its bounds.
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	/***
	 * 根据模型中的更新，去刷新figure上的显示。
	 * 
	 */
	public void refreshVisuals() {
		super.refreshVisuals();
		Dimension size = getFigure().getPreferredSize();
		// Coordinates are parsed from the meta info strings, and null counts as 0. For example, x
		// "40" and y "75" give the bounds (40, 75) at the preferred size; non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		Point p = new Point(Integer.valueOf(
				DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getX()==null?"0":
					DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getX()).intValue(),
				Integer.valueOf(
						DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getY()==null?"0":
						DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getY()).intValue()
						);
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), new Rectangle(p, size));
	}

	public void performRequest(Request req) {
		super.performRequest(req);
	}

	public IFigure getContentPane() {
		// Returning null gives this part no figure to which child figures could be added.
		return null;
	}
}
