/*
 * Shows a result data type as a diagram node and keeps it in step with EMF change notifications.
 * createFigure picks the figure class from a preference, and getModelChildren supplies the child
 * elements that GEF places in the figure's elements composite. notifyChanged refreshes children
 * and visuals on ADD or REMOVE, and on SET updates the name label or the collapse state. Every
 * refreshVisuals call also refreshes the parent part. Connections to and from the node attach at
 * the figure's bounding box.
 */
package com.brivavia.ide.model.editor.part;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.figures.ResultDataTypeClassicFigure;
import com.brivavia.ide.model.editor.figures.ResultDataTypeFigure;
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
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;

/**
 * Edit part for a result data type. Its figure depends on the "radioGraphicStyle" preference, and
 * its children are DataType-Element objects.
 */
public class ResultDataTypeEditPart extends DoradoGraphicalEditPart implements NodeEditPart {
	
	public ResultDataTypeEditPart(IAdaptable adaptable) {
		super(adaptable);
	}

	@Override
	protected IFigure createFigure() {
		EObject resultDataType = (EObject)getModel();
		// The preference is read separately for each test: "classic" gives a figure that also
		// receives this part, "fashion" gives one built from the model alone, and any other value
		// returns null.
		if (Activator.getDefault().getPreferenceStore().getString("radioGraphicStyle").equals("classic"))
			return new ResultDataTypeClassicFigure(this, resultDataType);
		if (Activator.getDefault().getPreferenceStore().getString("radioGraphicStyle").equals("fashion"))
			return new ResultDataTypeFigure(resultDataType);
		return null;
	}

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new DataTypeEditPolicy(this.adaptable));
		// The popup bar policy is registered under the custom role key "PopupBarEditPolicy", so
		// installing another policy with that key would replace it.
		installEditPolicy("PopupBarEditPolicy", new DataTypePopupBarEditPolicy(this));
	}
	
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		EStructuralFeature feature = (EStructuralFeature)notification.getFeature();
		// Adding or removing a DataType-Element changes the child list, so children are refreshed
		// before visuals.
		if((type == Notification.ADD) || (type == Notification.REMOVE)) {
			this.refreshChildren();
			this.refreshVisuals();
		} else if(type == Notification.SET) {
			if(feature.getName().equals("name")) {
				LabelFigure nameLabel = ((IDoradoFigure)getFigure()).getNameLabelFigure();
				String newName = (String)DoradoECoreUtils.eGet(getModel(), "name");
				nameLabel.setText(newName);
				this.refreshVisuals();
				this.refreshChildren();
			} else if(feature.getName().equals("collapse")) {
				DefaultEditDomain editDomain = (DefaultEditDomain) this.adaptable
						.getAdapter(DefaultEditDomain.class);
				CommandStack stack = editDomain.getCommandStack();				
				// The anonymous Command overrides nothing, so executing it runs GEF's default
				// empty execute while still placing an entry on the command stack.
				stack.execute(new Command() {
				});
				this.refreshElementCollapseVisuals();
				this.refreshVisuals();
			} else {
				this.refreshVisuals();
				this.refreshChildren();
			}
		}
	}
	
	/**
	 * Each anchor method returns a new ChopboxAnchor, placing connection ends on the figure's
	 * bounding box border, aimed at its centre.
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

	@Override
	public void refreshVisuals() {
		super.refreshVisuals();
		((DoradoGraphicalEditPart)this.getParent()).refreshVisuals();
	}
	
	@Override
	public IFigure getContentPane() {
		// Child figures go into the elements composite figure, not directly into the node figure.
		IDoradoFigure rule = (IDoradoFigure)this.getFigure();
		return rule.getElementsCompositeFigure();
	}
	
	@Override
	protected List getModelChildren() {
		List list = new ArrayList();
		try {
			// The helper's list is returned as is; the empty list below is returned only when the
			// lookup throws.
			return DoradoECoreUtils.getChildrenByClassName(getModel(), "DataType-Element");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Override
	public void performRequest(Request request) {
		super.performRequest(request);
	}
	
}
