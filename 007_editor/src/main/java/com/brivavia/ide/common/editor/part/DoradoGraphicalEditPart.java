/*
 * Base GEF edit part that is also an EMF adapter on its model object: it attaches itself while
 * active and detaches when deactivated. A direct-edit request opens an in-place text editor on the
 * figure's name label, and any other request switches the owning form editor to its properties
 * page. That editor is reached through the IAdaptable passed to the constructor. The model's
 * "collapse" attribute decides whether the content pane stays attached to the figure. Auto-layout
 * builds an AutoLayoutRequest from the current figure bounds and runs the resulting command on the
 * edit domain's command stack.
 */
package com.brivavia.ide.common.editor.part;

import com.brivavia.ide.common.editor.edit.BaseCellEditorLocator;
import com.brivavia.ide.common.editor.edit.BaseDirectEditManager;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.policy.ModelElementComponentEditPolicy;
import com.brivavia.ide.common.editor.request.AutoLayoutRequest;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.AbstractDoradoFormEditor;
import com.brivavia.ide.core.part.AbstractDoradoGraphicalEditPart;
import com.brivavia.ide.internal.observer.IDoradoEditPartObserver;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.TextCellEditor;

public class DoradoGraphicalEditPart extends AbstractDoradoGraphicalEditPart implements Adapter,IDoradoEditPartObserver
{
	/**
	 * EMF sets this when the part is added to a notifier's adapter list.
	 */
	public Notifier target;// 目标，属性
	/**
	 * The owning editor, used by getAdapter, performRequest and sendNotify.
	 */
	public IAdaptable adaptable;
	public DoradoGraphicalEditPart(IAdaptable adapter)
	{
		super();
		this.adaptable=adapter;
	}
	public Notifier getTarget()
	{
		return target;
	}
	public void setTarget(Notifier newTarget)
	{
		target = newTarget;
	}
	public boolean isAdapterForType(Object type)
	{
		// Matches only the exact runtime class of the model, so a supertype or interface gives
		// false.
		if (getModel().getClass() == type)
		{
			return true;
		}
		return false;
	}
	public void activate()
	{
		// The isActive guard keeps this adapter from being added to the model's adapter list
		// twice.
		if (!isActive())
		{
			hookIntoModel((EObject) getModel());
			super.activate();
		}
	}
	public void hookIntoModel(EObject model)// 注册listener
	{
		if (model != null)
		{
			model.eAdapters().add(this);
		}
	}
	public void deactivate()
	{
		if (isActive())
		{
			unhookIntoModel((EObject) getModel());
			super.deactivate();
		}
	}
	public void unhookIntoModel(EObject model)
	{
		if (model != null)
		{
			model.eAdapters().remove(this);
		}
	}
	public void notifyChanged(Notification notification)
	{
	}
	protected void createEditPolicies()
	{
		 // The key string equals GEF's component role.
		 installEditPolicy("ComponentEditPolicy", new ModelElementComponentEditPolicy());
	}
	public void refreshVisuals()
	{
		super.refreshVisuals();
	}
	public void performRequest(Request request)
	{
		// The figure must implement IDoradoFigure, and for the fallback branch the adaptable must
		// be an AbstractDoradoFormEditor.
		IDoradoFigure doradoFigure=(IDoradoFigure)this.getFigure();
		LabelFigure labelfigure=doradoFigure.getNameLabelFigure();
		// 直接编辑请求且存在名称标签时打开编辑框，否则切换到属性页
		if (request.getType().equals(RequestConstants.REQ_DIRECT_EDIT)&&labelfigure!=null )
		{
				BaseDirectEditManager dem =new BaseDirectEditManager(this,TextCellEditor.class, new BaseCellEditorLocator(labelfigure));
			dem.show();
		} else
		{
			((AbstractDoradoFormEditor)adaptable).setActiveEditor(((AbstractDoradoFormEditor)adaptable).getPageEditor(((AbstractDoradoFormEditor)adaptable).getPropertiesPageIndex()));
		}
	}
	public void refreshElementCollapseVisuals()
	{
		super.refreshVisuals();
		
		// A missing attribute yields null, and Boolean.valueOf(null) is false, so elements stay
		// expanded by default; only "true" in any letter case collapses.
		boolean isCollapse = Boolean.valueOf((String) DoradoECoreUtils.eGet(getModel(),
				"collapse")).booleanValue();
		if (getContentPane() != null) {
			if (isCollapse) {
				// Returns early so a pane that is already detached is not removed again.
				if (!getFigure().getChildren().contains(getContentPane())) {
					return;
				}
				getFigure().remove(getContentPane());
			} else {
				getFigure().add(getContentPane());
			}
		}
	}
	
	public Object getAdapter(Class adapter) {
		if (adapter == CommandStack.class)
			return adaptable.getAdapter(CommandStack.class);
		if(adapter==DoradoRulesConfig.class)
			return adaptable.getAdapter(DoradoRulesConfig.class);
		return super.getAdapter(adapter);
	}
	public void sendNotify(IAdaptable adapter) {
		try{
			Rectangle newBounds=this.getFigure().getBounds();
			//得到该对象的figure的边框。
			AutoLayoutRequest layoutRequest=new AutoLayoutRequest((EObject)getModel(),newBounds);
			// Which command comes back depends on the installed edit policies that handle
			// AutoLayoutRequest.
			Command cmd= getCommand(layoutRequest);
			//更新修改到编辑命令区。
			((DefaultEditDomain)adaptable.getAdapter(DefaultEditDomain.class)).getCommandStack().execute(cmd);
		}catch(Exception e){
			// Any failure here is printed and swallowed, so callers never see it.
			e.printStackTrace();
		}
	}

}
