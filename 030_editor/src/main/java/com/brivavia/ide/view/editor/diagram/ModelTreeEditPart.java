/*
 * The top entry of the model's tree outline. Its children are the model's ModelElement objects,
 * and its label is the model object's EClass name. While active it is registered as an EMF adapter
 * on the model. Any notification refreshes both its label and its child entries, so added or
 * removed elements show up at once.
 */
package com.brivavia.ide.view.editor.diagram;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.swt.graphics.Image;

public final class ModelTreeEditPart extends AbstractTreeEditPart implements
		Adapter {
	private Notifier target;

	public ModelTreeEditPart(Object model) {
		super(model);
	}

	protected List getModelChildren() {
		List children = new ArrayList();
		try {
			// The helper's list replaces the empty one. If the lookup throws, the trace is printed
			// and no children are shown.
			children = DoradoECoreUtils.getChildrenByClassName(getModel(), "ModelElement");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return children;
	}

	private void addAdapter(EObject eo) {
		if (eo != null)
			eo.eAdapters().add(this);
	}

	private void removeAdapter(EObject eo) {
		if (eo != null)
			eo.eAdapters().remove(this);
	}

	public void activate() {
		if (!isActive()) {
			addAdapter(getEObjectModel());
			super.activate();
		}
	}

	public Object getAdapter(Class key) {
		return super.getAdapter(key);
	}

	public void deactivate() {
		if (isActive()) {
			removeAdapter(getEObjectModel());
			super.deactivate();
		}
	}

	private EObject getEObjectModel() {
		return (EObject) getModel();
	}

	@Override
	protected Image getImage() {
		return super.getImage();
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		// Only the entry directly under the viewer's root gets the root component policy, which in
		// GEF yields no delete command for it.
		if (getParent() instanceof RootEditPart) {
			installEditPolicy(EditPolicy.COMPONENT_ROLE,
					new RootComponentEditPolicy());
		}
	}

	@Override
	protected String getText() {
		EObject obj = (EObject) getModel();
		// The label is the name of the model object's EClass, not any name feature value.
		String value = obj.eClass().getName();
		return value;
	}

	private EditPart findEditPart(Object modelObject) {
		// Returns the edit part the viewer has registered for the model object, or null if there
		// is none.
		return (EditPart) getViewer().getEditPartRegistry().get(modelObject);
	}

	public void notifyChanged(Notification notification) {
		// Children are refreshed here as well because an added or removed ModelElement changes the
		// tree under this entry.
		refreshVisuals();
		refreshChildren();
	}

	public Notifier getTarget() {
		return this.target;
	}

	public void setTarget(Notifier newTarget) {
		this.target = newTarget;
	}

	public boolean isAdapterForType(Object type) {
		// True only when the given type is this very model object.
		if (getModel() == type)
			return true;
		return false;
	}

}
