/*
 * Shows a data provider model object as a node in the graphical editor and keeps that node in step
 * with the model. The figure class is picked from the "radioGraphicStyle" preference when the
 * figure is created. Model notifications then refresh the name label, the child parts, the
 * collapsed state and the layout. refreshVisuals places the figure inside its parent at the x and
 * y stored in the figure meta info. Child parts come from the ResultDataType and ParameterDataType
 * children and are drawn inside the figure's elements composite figure.
 */
package com.brivavia.ide.model.editor.part;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.common.editor.policy.AutoLayoutEditPolicy;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.figures.DataProviderClassicFigure;
import com.brivavia.ide.model.editor.figures.DataProviderFigure;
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
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;

public class DataProviderEditPart extends DoradoGraphicalEditPart implements
		NodeEditPart {

	public DataProviderEditPart(IAdaptable adaptable) {
		super(adaptable);
	}

	/** 创建DataProvider的 Figure */
	protected IFigure createFigure() {
		// The preference is read only when the figure is created, so changing it later does not
		// swap the figure of a part that already exists; any value other than "classic" or
		// "fashion" makes this method return null.
		if (Activator.getDefault().getPreferenceStore().getString(
				"radioGraphicStyle").equals(
				"classic")) {

			return new DataProviderClassicFigure(this, (EObject) getModel());
		} else if (Activator.getDefault().getPreferenceStore().getString(
				"radioGraphicStyle").equals(
				"fashion")) {

			return new DataProviderFigure(this, (EObject) getModel());
		}
		return null;
	}

	/** 安装EditPolicy */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Policies are registered under string keys, and installing another policy under the same
		// key replaces the one set here.
		installEditPolicy("ContainerEditPolicy",
				new DataProviderEditPolicy(this));
		installEditPolicy("AUTO_LAYOUT", new AutoLayoutEditPolicy());
	}

	/** 响应对模型所做的改变操作 */
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		// The feature's name is read only on SET events; ADD and REMOVE do not use it.
		EStructuralFeature object = (EStructuralFeature) notification
				.getFeature();

		// When a child is added to or removed from the model, the child parts are rebuilt first,
		// so refreshVisuals then measures a figure that already holds the new children.
		if(type==Notification.ADD||type==Notification.REMOVE){
			refreshChildren();
			refreshVisuals();
		} else	if (type == Notification.SET) {
			if (object.getName().equals("name")) {
				// The label text is taken from the model's current "name" value rather than from
				// the notification's new value.
				LabelFigure label = ((IDoradoFigure) getFigure())
						.getNameLabelFigure();
				String newName = (String) DoradoECoreUtils.eGet(getModel(),
						"name");
				label.setText(newName);
				refreshVisuals();
				refreshChildren();
			} else if (object.getName().equals("collapse")) {
				// The edit domain is found through the adaptable given to the constructor.
				// Executing an empty command pushes an entry onto the command stack, so the
				// stack's listeners are told of the collapse change; GEF's default undo does
				// nothing, so undoing that entry does not restore the flag.
				DefaultEditDomain editDomain = (DefaultEditDomain) adaptable
						.getAdapter(DefaultEditDomain.class);
				CommandStack stack = editDomain.getCommandStack();
				stack.execute(new Command() {
					public void execute() {
					}
				});
				// Children are not refreshed on collapse; only the collapsed look and the layout
				// are updated.
				this.refreshElementCollapseVisuals();
				refreshVisuals();
			}else {
				refreshVisuals();
				refreshChildren();
			}
		}
	}

	/** NodeEditPart必须的方法 */
	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		// A new ChopboxAnchor is created on each call, so both ends of a connection attach where
		// the line toward the figure's centre crosses its bounds.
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
		// A missing x or y counts as 0, but any other non-numeric text makes Integer.valueOf throw
		// NumberFormatException. For example, x "120" and y null give the bounds (120, 0) at the
		// preferred size, and these become this figure's layout constraint in the parent part.
		Point p = new Point(Integer.valueOf(
				DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getX()==null?"0":
					DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getX()).intValue(),
				Integer.valueOf(
						DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getY()==null?"0":
						DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getY()).intValue()
						);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this,
				getFigure(), new Rectangle(p, size));
	}



	public IFigure getContentPane() {
		// Child figures go into the elements composite figure, not into the top figure itself.
		return ((IDoradoFigure) getFigure()).getElementsCompositeFigure();
	}

	protected List getModelChildren() {
		// Result data types are listed before parameter data types, and this order is the order of
		// the child parts.
		List list = new ArrayList();
		try {
			list.addAll(DoradoECoreUtils.getChildrenByClassName(getModel(),
					"ResultDataType"));
			list.addAll(DoradoECoreUtils.getChildrenByClassName(getModel(),
					"ParameterDataType"));
		} catch (Exception e) {
			// If the lookup fails, the stack trace is printed and whatever was gathered before the
			// failure is returned, which may be an empty list.
			e.printStackTrace();
		}
		return list;
	}

	public void performRequest(Request req) {
		super.performRequest(req);
	}
}
