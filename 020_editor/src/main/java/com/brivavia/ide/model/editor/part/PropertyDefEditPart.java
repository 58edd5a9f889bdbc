/*
 * Draws a property definition node and keeps it in step with its EMF model, which it listens to as
 * an EMF Adapter. getModelChildren supplies the "PropertyDefDataType" children, and getContentPane
 * places their figures in the elements composite. On ADD and REMOVE, notifyChanged sets the
 * validator icon from hasValidator. On SET, it updates the name label or the collapse state and
 * then refreshes visuals and children. Each refreshVisuals also refreshes the parent part.
 */
package com.brivavia.ide.model.editor.part;

import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.figures.PropertyDefFigure;
import com.brivavia.ide.model.editor.policy.DataTypeElementDirectEditPolicy;
import com.brivavia.ide.model.editor.policy.PropertyDefinitionEditPolicy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;

public class PropertyDefEditPart extends DoradoGraphicalEditPart implements Adapter  {

	public PropertyDefEditPart(IAdaptable adaptable) {
		super(adaptable);
	}	
	
	@Override
	protected IFigure createFigure() {
		PropertyDefFigure propertyDefFigure;
		EObject property=(EObject)getModel();
		propertyDefFigure=new PropertyDefFigure(this,property);
		return propertyDefFigure;
	}
	
	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Unlike the data type parts, the container policy here is built from this part rather
		// than from the adaptable.
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new PropertyDefinitionEditPolicy(this));
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new DataTypeElementDirectEditPolicy()); 
	}
	
	public Boolean hasValidator(EObject propertyDef){
		// True when a "Validator" is found under the "BasePropertyDef-Element" feature;
		// notifyChanged uses it to choose the icon.
		return DoradoECoreUtils.hasEObjectByFetureName(propertyDef,"BasePropertyDef-Element","Validator");
	}	

	public void notifyChanged(Notification notification) {
		int type=notification.getEventType();
		EStructuralFeature feature = (EStructuralFeature) notification.getFeature();		
		if(type==Notification.ADD||type==Notification.REMOVE){
			// The icon is recomputed on any add or remove, before children are refreshed:
			// "HasValidator" when a Validator exists, otherwise "Blank".
			ImageFigure imageFigure=((PropertyDefFigure)getFigure()).getImageFigure();
			imageFigure.setImage(hasValidator((EObject)getModel())?DoradoImages.getImage("HasValidator"):DoradoImages.getImage("Blank"));
			refreshChildren();
			refreshVisuals();
		}else if(type==Notification.SET){	
			if(feature.getName().equals("name")){
				LabelFigure label=((IDoradoFigure)getFigure()).getNameLabelFigure();
				// The label takes the name read back from the model with eGet, not the value
				// carried by the notification.
				String newName=(String) DoradoECoreUtils.eGet(getModel(), "name");			
				label.setText(newName);
				refreshVisuals();
				refreshChildren();
			}else if(feature.getName().equals("collapse")){				
				DefaultEditDomain editDomain=(DefaultEditDomain) adaptable.getAdapter(DefaultEditDomain.class);
				CommandStack stack=editDomain.getCommandStack();								
				// Executing an empty Command leaves the model unchanged but passes through the
				// command stack, so its listeners are notified.
				stack.execute(new Command(){});
				refreshElementCollapseVisuals();
				refreshVisuals();				
			}			
			// Every SET, whatever its feature, ends with these two refreshes.
			refreshVisuals();
			refreshChildren();
		}
	}
	
	public void refreshVisuals(){
		// The parent is refreshed after this part, and the cast requires it to be a
		// DoradoGraphicalEditPart.
		super.refreshVisuals();
		((DoradoGraphicalEditPart)getParent()).refreshVisuals();
		
	}
	
	public void setTarget(Notifier newTarget) {		
		// Stores the notifier this adapter is attached to in the inherited target field.
		target=newTarget;
	}

	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		// Each call returns a fresh ChopboxAnchor, so connections meet the figure's bounding box
		// on the line toward its centre.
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

	@Override
	public IFigure getContentPane() {		
		// Child figures go into the elements composite, not into the node figure itself.
		return ((IDoradoFigure)getFigure()).getElementsCompositeFigure();
	}
	
	@Override
	protected List getModelChildren() {	
		List list=new ArrayList();		
		try {
			// On an exception, the trace is printed and the empty list made above is returned, so
			// no children are shown.
			list=DoradoECoreUtils.getChildrenByClassName(getModel(), "PropertyDefDataType");
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return list;
	}
	
	@Override
	public void performRequest(Request request) {
		// Every request goes to the inherited handling; a double-click open does not toggle
		// "collapse" here.
		super.performRequest(request);	
	}
	
}
