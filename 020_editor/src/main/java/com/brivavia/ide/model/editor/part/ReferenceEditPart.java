/*
 * Shows a reference element as a ReferenceFigure in the GEF diagram and keeps that figure in step
 * with EMF change notifications, since the part is itself the model's Adapter. getModelChildren
 * builds the child list from the rules config. notifyChanged reacts to ADD, REMOVE and SET events
 * by updating the validator icon, the name label or the collapse state, and then refreshing
 * children and visuals. Each refreshVisuals call also refreshes the parent part, so the enclosing
 * figure re-lays out around this one. Connections attach at the figure's bounding box.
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
import com.brivavia.ide.model.editor.figures.ReferenceFigure;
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

public class ReferenceEditPart extends DoradoGraphicalEditPart implements Adapter {
	
	public ReferenceEditPart(IAdaptable adaptable) {
		super(adaptable);
	}
	
	@Override
	protected IFigure createFigure() {
		// The figure gets both this part and its EObject model, so it can read model values and
		// reach the part.
		return new ReferenceFigure(this, (EObject)this.getModel());
	}

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Creation requests inside the reference go through PropertyDefinitionEditPolicy, and
		// in-place renaming goes through DataTypeElementDirectEditPolicy, which turns the cell
		// editor's text into a rename command.
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new PropertyDefinitionEditPolicy(this.adaptable));
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new DataTypeElementDirectEditPolicy());
	}
	
	public Boolean hasValidator(EObject reference){
		// The result picks the icon in notifyChanged: "HasValidator" when true, "Blank" otherwise.
		return DoradoECoreUtils.hasEObjectByFetureName(reference, "Reference-Element", "Validator");
	}
	
	@Override
	protected List getModelChildren() {
		// Child order: "PropertyDefDataType" children first, then the children of each other child
		// rule, in the map's iteration order.
		List list = new ArrayList();
		
		// If any lookup or cast below throws, the stack trace is printed and the list is returned
		// holding whatever was added before the failure.
		try {
			list.addAll(DoradoECoreUtils.getChildrenByClassName(this.getModel(), "PropertyDefDataType"));
			
			// The rules config comes from the adaptable, and the meta for this model gives the
			// rule whose children map names every allowed child class.
			Dorado7RulesConfig config = (Dorado7RulesConfig)this.adaptable.getAdapter(DoradoRulesConfig.class);
			DoradoConfigRulesModelMeta meta =config.getMetaOfModel((EObject)this.getModel());
			Rule rule = meta.getRule();
			Map children = rule.getChildren();
			Iterator iter=children.entrySet().iterator();
			while(iter.hasNext()) { 
				Map.Entry entry = (Map.Entry)iter.next();
				Child child = (Child)entry.getValue();
				Rule childRule = child.getRule();
				// PropertyDefDataType children were already added first, so skipping that rule
				// here keeps them from appearing twice.
				if (!childRule.getName().equals("PropertyDefDataType"))
					list.addAll(DoradoECoreUtils.getChildrenByClassName(this.getModel(), childRule.getName()));
			}

			return list;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		EStructuralFeature feature = (EStructuralFeature)notification.getFeature();
		// Adding or removing a child can change whether a Validator is present, so the icon is
		// recomputed before children are refreshed.
		if((type == Notification.ADD) || (type == Notification.REMOVE)){
			ImageFigure imageFigure = ((ReferenceFigure)this.getFigure()).getImageFigure();
			imageFigure.setImage(this.hasValidator((EObject)this.getModel())?DoradoImages.getImage("HasValidator"):DoradoImages.getImage("Blank"));
			this.refreshChildren();
			this.refreshVisuals();
		}else if(type == Notification.SET) {
			if(feature.getName().equals("name")) {
				LabelFigure label = ((IDoradoFigure)this.getFigure()).getNameLabelFigure();
				String newName = (String)DoradoECoreUtils.eGet(this.getModel(), "name");
				label.setText(newName);
				this.refreshVisuals();
				this.refreshChildren();	
			} else if(feature.getName().equals("collapse")) {

				// The anonymous Command overrides nothing, so executing it runs GEF's default
				// empty execute while still placing an entry on the edit domain's command stack.
				DefaultEditDomain editDomain = (DefaultEditDomain) this.adaptable
						.getAdapter(DefaultEditDomain.class);
				CommandStack stack = editDomain.getCommandStack();
								
				stack.execute(new Command() {
				});
				this.refreshElementCollapseVisuals();
				this.refreshVisuals();
			} else {
				this.refreshVisuals();
				this.refreshChildren();
			}
		}
		// These two calls run after every notification, including event types that match none of
		// the branches above.
		this.refreshHiddenVisuals();
		this.refreshChildren();
	}
	
	/**
	 * Has no body here; notifyChanged calls it at the end of every notification.
	 */
	public void refreshHiddenVisuals() {
	}

	@Override
	public IFigure getContentPane() {
		// Child figures are added to the figure's elements composite figure rather than to the
		// figure itself.
		IDoradoFigure rule = (IDoradoFigure)this.getFigure();
		return rule.getElementsCompositeFigure();
	}
	
	@Override
	public void refreshVisuals() {
		// The cast requires the parent part to be a DoradoGraphicalEditPart.
		super.refreshVisuals();
		((DoradoGraphicalEditPart)this.getParent()).refreshVisuals();
	}
	
	@Override
	public void setTarget(Notifier newTarget) {
		// Stores the notifier in the inherited target field, so the part knows which model object
		// it listens to.
		this.target = newTarget;
	}
	
	/**
	 * All four anchor methods return a new ChopboxAnchor on this figure, so connection ends sit on
	 * its bounding box border, aimed at its centre.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		return new ChopboxAnchor(this.getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(this.getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		return new ChopboxAnchor(this.getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(this.getFigure());
	}
	
	@Override
	public void performRequest(Request request) {
		super.performRequest(request);
	}
}
