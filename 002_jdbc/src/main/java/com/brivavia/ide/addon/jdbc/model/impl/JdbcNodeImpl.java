/*
 * Describes one named node with a type string and a reference to an IResource. The setters notify
 * listeners in the EMF manner, and the resource reference is resolved lazily. getResource replaces
 * a proxy with the resolved object on first access and fires a RESOLVE notification when that
 * changes the value. The reflective eGet skips this resolution when resolve is false. The name
 * defaults to the empty string rather than null, which shapes eUnset and eIsSet.
 */
package com.brivavia.ide.addon.jdbc.model.impl;

import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * EMF model object for one top-level node (Table, SqlView, CompositeTable ...) found in a .dbm.xml
 * file: its name, its element type and the resource holding it, which it does not own.
 */
public class JdbcNodeImpl extends EObjectImpl implements JdbcNode {
	/**
	 * With "" as the default, a fresh node's getName never returns null, although setName(null)
	 * can still store null.
	 */
	protected static final String NAME_EDEFAULT = "";
	protected String name = NAME_EDEFAULT;
	protected String type;
	protected IResource resource;

	protected JdbcNodeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return JDBCPackage.Literals.JDBC_NODE;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.JDBC_NODE__NAME, oldName, name));
	}

	public String getType() {
		return type;
	}

	public void setType(String newType) {
		String oldType = type;
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.JDBC_NODE__TYPE, oldType, type));
	}

	public IResource getResource() {
		// Resolution happens on read: the proxy is swapped for whatever eResolveProxy returns. If
		// resolution fails, EMF returns the same proxy, so no notification fires and the proxy
		// stays in place.
		if (resource != null && resource.eIsProxy()) {
			InternalEObject oldResource = (InternalEObject)resource;
			resource = (IResource)eResolveProxy(oldResource);
			if (resource != oldResource && eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, JDBCPackage.JDBC_NODE__RESOURCE, oldResource, resource));
		}
		return resource;
	}

	public void setResource(IResource newResource) {
		IResource oldResource = resource;
		resource = newResource;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.JDBC_NODE__RESOURCE, oldResource, resource));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case JDBCPackage.JDBC_NODE__NAME: return getName();
			case JDBCPackage.JDBC_NODE__TYPE: return getType();
			// With resolve false the raw field is returned, possibly still a proxy, so the
			// reference can be inspected without triggering a load of its target.
			case JDBCPackage.JDBC_NODE__RESOURCE: return resolve ? getResource() : resource;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case JDBCPackage.JDBC_NODE__NAME: setName((String)newValue); return;
			case JDBCPackage.JDBC_NODE__TYPE: setType((String)newValue); return;
			case JDBCPackage.JDBC_NODE__RESOURCE: setResource((IResource)newValue); return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			// Unset restores "" instead of null so that eIsSet afterwards answers false for the
			// name.
			case JDBCPackage.JDBC_NODE__NAME: setName(NAME_EDEFAULT); return;
			case JDBCPackage.JDBC_NODE__TYPE: setType(null); return;
			case JDBCPackage.JDBC_NODE__RESOURCE: setResource(null); return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			// NAME_EDEFAULT is never null, so this reduces to comparing against "". A name of ""
			// counts as unset, while a stored null counts as set, because "".equals(null) is
			// false.
			case JDBCPackage.JDBC_NODE__NAME: return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case JDBCPackage.JDBC_NODE__TYPE: return type != null;
			case JDBCPackage.JDBC_NODE__RESOURCE: return resource != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		return super.toString() + " (name: " + name + ", type: " + type + ')';
	}
}
