/*
 * A tree outline entry for a data type. It shows the model's name with a fixed "DataType" icon and
 * redraws itself on any change to that model. It listens as an EMF adapter only while active:
 * activate attaches it to the model object and deactivate detaches it.
 */
package com.brivavia.ide.view.editor.diagram;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.swt.graphics.Image;

public final class DataTypeTreeEditPart extends AbstractTreeEditPart implements
		Adapter {
	private Notifier target;

	public DataTypeTreeEditPart(Object model) {
		super(model);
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
			// The isActive guard keeps repeated activate calls from adding this adapter to the
			// model's list a second time.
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

		return DoradoImages.getImage("DataType");
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
	}

	@Override
	protected String getText() {
		EObject obj = (EObject) getModel();

		String value = (String) obj.eGet(DoradoECoreUtils.getFeature(obj, "name"));
		// A null name shows as an empty label.
		return value == null ? "" : value;
	}

	public void notifyChanged(Notification notification) {
		refreshVisuals();
	}

	public Notifier getTarget() {
		return target;
	}

	public void setTarget(Notifier newTarget) {
		this.target = newTarget;
	}

	public boolean isAdapterForType(Object type) {
		// The match is by identity with the model object itself, not by class.
		if (getModel() == type)
			return true;
		return false;
	}

}
