/*
 * Draws an inner data type node in the diagram and keeps it in step with its EMF model.
 * createFigure picks a figure from the "radioGraphicStyle" preference. getModelChildren supplies
 * the "DataType-Element" children, and getContentPane places their figures in the elements
 * composite. notifyChanged turns ADD, REMOVE and SET notifications into label updates and
 * refreshes. A double-click open flips the model's "collapse" string, and a SET of "collapse" runs
 * an empty command and refreshes the collapse visuals. Each refreshVisuals also refreshes the
 * parent part, so a change here can resize the container.
 */
package com.brivavia.ide.model.editor.part;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.basefigure.LabelFigure;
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
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;

/**
 * Diagram node for an inner data type. Its DataType-Element children are drawn inside
 * the figure's elements composite, and double-clicking the node toggles its "collapse" value.
 */
public class InnerDataTypeEditPart
	extends DoradoGraphicalEditPart
	implements NodeEditPart{
	
	public InnerDataTypeEditPart(IAdaptable adaptable) {
		super(adaptable);
	}	
	
	@Override
	protected IFigure createFigure() {
		// The preference is read once for each test. "classic" builds the classic figure, which
		// also receives this part, and "fashion" builds the other figure; any other value returns
		// null.
		EObject propertyDataType=(EObject) getModel();
		if(Activator.getDefault().getPreferenceStore().getString("radioGraphicStyle").equals("classic")){
			return new InnerDataTypeClassicFigure(this, propertyDataType);	
		}else if(Activator.getDefault().getPreferenceStore().getString("radioGraphicStyle").equals("fashion")){	
			return new InnerDataTypeFigure(propertyDataType);
		}
		return null;
	}
	
	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new DataTypeEditPolicy(adaptable));
		installEditPolicy("PopupBarEditPolicy", new DataTypePopupBarEditPolicy(this));
	}
	
	public void notifyChanged(Notification notification) {
		// Only ADD, REMOVE and SET are handled; other event types, such as MOVE or ADD_MANY, leave
		// the figure unchanged.
		int type=notification.getEventType();
		EStructuralFeature feature = (EStructuralFeature) notification.getFeature();
		if(type==Notification.ADD||type==Notification.REMOVE){
			refreshChildren();
			refreshVisuals();	
		}else if(type==Notification.SET){
			if(feature.getName().equals("name")){			
				// The new name is read back from the model with eGet rather than taken from the
				// notification, so the label shows the model's current value.
				LabelFigure nameLabel=((IDoradoFigure)getFigure()).getNameLabelFigure();
				String newName=(String) DoradoECoreUtils.eGet(getModel(), "name");			
				nameLabel.setText(newName);
				refreshVisuals();
				refreshChildren();
			}else if(feature.getName().equals("collapse")){
				DefaultEditDomain editDomain=(DefaultEditDomain) adaptable.getAdapter(DefaultEditDomain.class);
				CommandStack stack=editDomain.getCommandStack();								
				// Executing an empty Command leaves the model unchanged but passes through the
				// command stack, so its listeners are notified as they are for any edit.
				stack.execute(new Command(){});
				refreshElementCollapseVisuals();
				refreshVisuals();				
			}else{
				refreshVisuals();
				refreshChildren();
			}
		}
	}
	
	/**
	 * Each call returns a fresh ChopboxAnchor on this figure. A connection therefore ends where
	 * the line from the figure's centre toward the other end crosses its bounding box.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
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
	
	public void refreshVisuals(){
		// After this part refreshes, the parent is refreshed as well. The parent must be a
		// DoradoGraphicalEditPart, or the cast throws ClassCastException.
		super.refreshVisuals();
		((DoradoGraphicalEditPart)getParent()).refreshVisuals();
	}

	@Override
	public IFigure getContentPane() {		
		// Child parts add their figures to the elements composite, not to the node figure itself.
		return ((IDoradoFigure)getFigure()).getElementsCompositeFigure();
	}

	@Override
	protected List getModelChildren() {
		List list=new ArrayList();
		try {
			// If the lookup throws, the stack trace is printed and the empty list made above is
			// returned, so the node shows no children.
			list=DoradoECoreUtils.getChildrenByClassName(getModel(), "DataType-Element");
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return list;
	}
	
	@Override
	public void performRequest(Request request) {
		if(request.getType().equals(RequestConstants.REQ_OPEN)){		
			// A double-click flips the value: "true" becomes "false", and any other string,
			// "false" included, becomes "true".
			if(DoradoECoreUtils.eGet(getModel(), "collapse").equals("true")){
				DoradoECoreUtils.eSet(getModel(), "collapse", "false");
			}else{
				DoradoECoreUtils.eSet(getModel(), "collapse", "true");
			}			
		}else{	
			super.performRequest(request);
		}	
	}
	
}
