/*
 * Draws a lookup node and keeps it in step with its EMF model, which it listens to as an EMF
 * Adapter. getModelChildren gathers the "PropertyDefDataType" children first and then the children
 * for each other rule that the rules config lists for this model. getContentPane places their
 * figures in the elements composite. On ADD and REMOVE, notifyChanged updates the validator and
 * constraint icons. On SET, it updates the name label or the collapse state, then refreshes
 * children and visuals. Each refreshVisuals also refreshes the parent part.
 */
package com.brivavia.ide.model.editor.part;

import com.brivavia.dorado.idesupport.model.Child;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.figures.LookupFigure;
import com.brivavia.ide.model.editor.policy.DataTypeElementDirectEditPolicy;
import com.brivavia.ide.model.editor.policy.PropertyDefinitionEditPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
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

/**
 * Diagram node for a lookup. It listens to its model as an Adapter, and its icons show whether a
 * Validator or Constraint is present under "Lookup-Element".
 */
public class LookupEditPart extends DoradoGraphicalEditPart implements Adapter  {

	public LookupEditPart(IAdaptable adaptable) {
		super(adaptable);
	}	
	
	@Override
	protected IFigure createFigure() {	
		// The figure is built from this part and the model. notifyChanged later casts it back to
		// LookupFigure to reach the two icon figures.
		EObject property=(EObject)getModel();
		LookupFigure lookupFigure=new LookupFigure(this,property);
		return lookupFigure;
	}
	
	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// On top of the inherited policies, a PropertyDefinitionEditPolicy fills the container
		// role and a DataTypeElementDirectEditPolicy fills the direct-edit role.
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new PropertyDefinitionEditPolicy(adaptable));
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new DataTypeElementDirectEditPolicy()); 
	}
	
	public Boolean hasValidator(EObject propertyDef){
		// This is true when the model holds a "Validator" under the "Lookup-Element" feature. It
		// decides which validator icon is shown.
		return DoradoECoreUtils.hasEObjectByFetureName(propertyDef,"Lookup-Element","Validator");
	}
	
	public Boolean hasConstraint(EObject propertyDef){
		// This is true when the model holds a "Constraint" under the "Lookup-Element" feature. It
		// decides which constraint icon is shown.
		return DoradoECoreUtils.hasEObjectByFetureName(propertyDef,"Lookup-Element","Constraint");
	}
	
	@Override
	protected List getModelChildren() {
		List list=new ArrayList();
		try {
			// PropertyDefDataType children come first. After them come the children for each other rule
			// in the model's rule children map, in the map's iteration order.
			list.addAll(DoradoECoreUtils.getChildrenByClassName(getModel(), "PropertyDefDataType"));
			// The rules config comes from the adaptable. The model's meta gives its Rule, and each
			// value in that Rule's children map is a Child that carries a Rule.
			Dorado7RulesConfig dorado7RulesConfig=(Dorado7RulesConfig)adaptable.getAdapter(DoradoRulesConfig.class);
			DoradoConfigRulesModelMeta modelMeta=dorado7RulesConfig.getMetaOfModel((EObject)getModel());
			Rule rule=modelMeta.getRule();
			Map childrenRules=rule.getChildren();
			Iterator iter=childrenRules.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry entry=(Map.Entry) iter.next();
				Child child=(Child)entry.getValue();
				Rule childRule=child.getRule();
				// "PropertyDefDataType" children were already added first, so that rule is skipped
				// here to keep them from being listed twice.
				if(!childRule.getName().equals("PropertyDefDataType"))
					list.addAll(DoradoECoreUtils.getChildrenByClassName(getModel(), childRule.getName()));
			}
		} catch (Exception e) {
			// If a step fails partway through, the children added before the failure are still
			// returned.
			e.printStackTrace();
		}		
		return list;
	}

	public void notifyChanged(Notification notification) {
		int type=notification.getEventType();
		EStructuralFeature feature = (EStructuralFeature) notification.getFeature();
		// Both icons are recomputed on any add or remove, before children are refreshed. A
		// Validator shows "HasValidator" and its absence shows "Blank". A Constraint shows
		// "HasConstraint" and its absence shows "NoConstraint".
		if(type==Notification.ADD||type==Notification.REMOVE){
			((LookupFigure)getFigure()).getValidatorImageFigure().setImage(hasValidator((EObject)getModel())?DoradoImages.getImage("HasValidator"):DoradoImages.getImage("Blank"));
			((LookupFigure)getFigure()).getConstraintImageFigure().setImage(hasConstraint((EObject)getModel())?DoradoImages.getImage("HasConstraint"):DoradoImages.getImage("NoConstraint"));
			refreshChildren();
			refreshVisuals();			
		}else if(type==Notification.SET){					
			if(feature.getName().equals("name")){
				// Only the label text is set here; the refreshes that follow the branch redraw the
				// node.
				LabelFigure label=((IDoradoFigure)getFigure()).getNameLabelFigure();
				String newName=(String) DoradoECoreUtils.eGet(getModel(), "name");			
				label.setText(newName);
			}else if(feature.getName().equals("collapse")){				
				DefaultEditDomain editDomain=(DefaultEditDomain) adaptable.getAdapter(DefaultEditDomain.class);
				CommandStack stack=editDomain.getCommandStack();								
				// Executing an empty Command leaves the model unchanged but passes through the
				// command stack, so its listeners are notified.
				stack.execute(new Command(){});
				refreshElementCollapseVisuals();
				refreshVisuals();				
			}			
			// Every SET ends with these two refreshes, whether it changed the name, collapse or
			// any other feature.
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
	public void performRequest(Request request) {
		// Every request, a double-click open included, goes to the inherited handling; this part
		// does not toggle "collapse" itself.
		super.performRequest(request);	
	}
	
}
