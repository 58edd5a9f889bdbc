/*
 * Shows a data provider nested inside another part, holding result and parameter data type
 * children. The figure class follows the "radioGraphicStyle" preference. Model notifications
 * refresh the name label, the collapsed state and the children. Instead of placing itself from
 * stored coordinates, refreshVisuals refreshes the parent part after its own refresh, so the
 * parent recomputes its visuals whenever this nested part changes.
 */
package com.brivavia.ide.model.editor.part;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.basefigure.LabelFigure;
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
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;

/**
 * 
 * InnerDataProvider是用在DataProvider内部的元素，
 * 可以接收DataType的拖拉添加子元素
 * 
 */
public class InnerDataProviderEditPart extends DoradoGraphicalEditPart implements
		NodeEditPart {

	public InnerDataProviderEditPart(IAdaptable adaptable) {
		super(adaptable);
	}

	/** 创建InnerDataProvider的 Figure */
	protected IFigure createFigure() {
		if (Activator.getDefault().getPreferenceStore().getString(
				"radioGraphicStyle").equals(
				"classic")) {
			// "classic" and "fashion" pick the figure class, and any other value returns null.
			return new InnerDataProviderClassicFigure(this,(EObject) getModel());
		} else if (Activator.getDefault().getPreferenceStore().getString(
				"radioGraphicStyle").equals(
				"fashion")) {

			// The fashion figure is built from the model alone, without this part, unlike the
			// classic figure.
			return new InnerDataProviderFigure((EObject) getModel());
		}
		return null;
	}

	/** 安装EditPolicy */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// The same container policy class as the top-level data provider part is used; no auto
		// layout policy is installed here.
		installEditPolicy("ContainerEditPolicy",new DataProviderEditPolicy(this));
	}

	/** 响应对模型所做的改变操作 */
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		EStructuralFeature object = (EStructuralFeature) notification
				.getFeature();
		// When a child is added or removed, the child parts are rebuilt first, and the visuals
		// refresh, which also refreshes the parent part.
		if(type==Notification.ADD||type==Notification.REMOVE){
			refreshChildren();
			refreshVisuals();
		}else if (type==Notification.SET){
			if (object.getName().equals("name")) {
					// The label is set from the model's current "name" value rather than from the
					// notification.
					LabelFigure label = ((IDoradoFigure) getFigure())
							.getNameLabelFigure();
					String newName = (String) DoradoECoreUtils.eGet(getModel(),
							"name");
					label.setText(newName);
					refreshVisuals();
					refreshChildren();
			} else if (object.getName().equals("collapse")) {
					// The edit domain comes from the adaptable given to the constructor. Running
					// the empty command adds an entry to the command stack so its listeners see
					// the collapse change, and undoing it does nothing.
					DefaultEditDomain editDomain = (DefaultEditDomain) adaptable
							.getAdapter(DefaultEditDomain.class);
					CommandStack stack = editDomain.getCommandStack();
					stack.execute(new Command() {
						public void execute() {
						}
					});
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
		// A fresh ChopboxAnchor is returned on each call, so connections attach at the edge of
		// this figure's bounds.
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
		// No layout constraint is set here; after its own refresh the part refreshes its parent,
		// which must be a DoradoGraphicalEditPart or the cast throws ClassCastException.
		super.refreshVisuals();
		((DoradoGraphicalEditPart)(this.getParent())).refreshVisuals();
	}



	public IFigure getContentPane() {
		// Child figures go into the elements composite figure of the figure.
		IDoradoFigure figure=( IDoradoFigure )getFigure();
		return figure.getElementsCompositeFigure();
	}

	/** 获得ResultDataType和ParameterDataType子元素 */
	protected List getModelChildren() {
		// Result data types come before parameter data types in the child order.
		List list = new ArrayList();
		try {
			list.addAll(DoradoECoreUtils.getChildrenByClassName(getModel(),
					"ResultDataType"));
			list.addAll(DoradoECoreUtils.getChildrenByClassName(getModel(),
					"ParameterDataType"));
		} catch (Exception e) {
			// If the lookup fails, the trace is printed and the children gathered so far, possibly
			// none, are returned.
			e.printStackTrace();
		}
		return list;
	}
	
	public void performRequest(Request req) {
		super.performRequest(req);
	}
}
