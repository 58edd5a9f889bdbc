/*
 * Holds two attributes, a Spring Resource and its path, in the usual EMF way. Each setter swaps
 * the value and, only when listeners are attached, fires a SET notification carrying the old and
 * new values. The reflective eGet, eSet, eUnset and eIsSet switches map the two JDBCPackage
 * feature IDs onto those accessors and hand any other ID to EObjectImpl.
 */
package com.brivavia.ide.addon.jdbc.model.impl;

import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.springframework.core.io.Resource;

/**
 * EMF model object for a .dbm.xml file found on the project's class path: its class path and the
 * Spring resource it is read through.
 */
public class IResourceImpl extends EObjectImpl implements IResource {
	protected Resource springResource;
	protected String path;

	protected IResourceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return JDBCPackage.Literals.IRESOURCE;
	}

	public Resource getSpringResource() {
		return springResource;
	}

	/**
	 * The old value is captured before the swap so the notification can report both; when no
	 * adapter listens, no notification object is built at all.
	 */
	public void setSpringResource(Resource newSpringResource) {
		Resource oldSpringResource = springResource;
		springResource = newSpringResource;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.IRESOURCE__SPRING_RESOURCE, oldSpringResource, springResource));
	}

	public String getPath() {
		return path;
	}

	/**
	 * Same pattern as the resource setter: keep the old path, store the new one, notify only when
	 * required.
	 */
	public void setPath(String newPath) {
		String oldPath = path;
		path = newPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.IRESOURCE__PATH, oldPath, path));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case JDBCPackage.IRESOURCE__SPRING_RESOURCE: return getSpringResource();
			case JDBCPackage.IRESOURCE__PATH: return getPath();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case JDBCPackage.IRESOURCE__SPRING_RESOURCE: setSpringResource((Resource)newValue); return;
			case JDBCPackage.IRESOURCE__PATH: setPath((String)newValue); return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			// Unsetting writes null through the setter, so listeners receive a SET notification
			// rather than an UNSET one, and eIsSet then answers false for that feature.
			case JDBCPackage.IRESOURCE__SPRING_RESOURCE: setSpringResource(null); return;
			case JDBCPackage.IRESOURCE__PATH: setPath(null); return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case JDBCPackage.IRESOURCE__SPRING_RESOURCE: return springResource != null;
			case JDBCPackage.IRESOURCE__PATH: return path != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the inherited text, which in EObjectImpl carries the proxy URI,
		// because its own attributes are not meaningful until it is resolved.
		if (eIsProxy()) return super.toString();
		return super.toString() + " (springResource: " + springResource + ", path: " + path + ')';
	}
}
