/*
 * EMF object with three string features. Each setter sends a SET notification carrying the old and
 * new values, but only when adapters are listening. The reflective eGet, eSet, eUnset and eIsSet
 * map DataTypePackage's feature IDs onto the same getters and setters. Generic EMF code such as
 * commands and copying therefore fires the same notifications as direct calls. IDs of other
 * features are passed on to EObjectImpl.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.impl;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCAttribute;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * One compared attribute (name, label, dataType ...) of a PropertyDef: its value as read (raw)
 * and as edited in the comparison (current).
 */
public class DTCAttributeImpl extends EObjectImpl implements DTCAttribute {
	protected String name;
	protected String valueCurrent;
	protected String valueRaw;

	protected DTCAttributeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Binds the object to the DTC_ATTRIBUTE class, which the feature IDs used below belong to.
		return DataTypePackage.Literals.DTC_ATTRIBUTE;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// The old value is kept before the field changes so that the event carries both values.
		// The event is built only when eNotificationRequired says someone listens.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DataTypePackage.DTC_ATTRIBUTE__NAME, oldName, name));
	}

	public String getValueCurrent() {
		return valueCurrent;
	}

	public void setValueCurrent(String newValueCurrent) {
		String oldValueCurrent = valueCurrent;
		valueCurrent = newValueCurrent;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DataTypePackage.DTC_ATTRIBUTE__VALUE_CURRENT, oldValueCurrent, valueCurrent));
	}

	public String getValueRaw() {
		return valueRaw;
	}

	public void setValueRaw(String newValueRaw) {
		String oldValueRaw = valueRaw;
		valueRaw = newValueRaw;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DataTypePackage.DTC_ATTRIBUTE__VALUE_RAW, oldValueRaw, valueRaw));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DataTypePackage.DTC_ATTRIBUTE__NAME: return getName();
			case DataTypePackage.DTC_ATTRIBUTE__VALUE_CURRENT: return getValueCurrent();
			case DataTypePackage.DTC_ATTRIBUTE__VALUE_RAW: return getValueRaw();
		}
		// Feature IDs not listed here fall through to the superclass.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DataTypePackage.DTC_ATTRIBUTE__NAME: setName((String)newValue); return;
			case DataTypePackage.DTC_ATTRIBUTE__VALUE_CURRENT: setValueCurrent((String)newValue); return;
			case DataTypePackage.DTC_ATTRIBUTE__VALUE_RAW: setValueRaw((String)newValue); return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			// Unsetting stores null, so a feature later set to null also reads as unset.
			case DataTypePackage.DTC_ATTRIBUTE__NAME: setName(null); return;
			case DataTypePackage.DTC_ATTRIBUTE__VALUE_CURRENT: setValueCurrent(null); return;
			case DataTypePackage.DTC_ATTRIBUTE__VALUE_RAW: setValueRaw(null); return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			// A feature counts as set exactly when it is non-null; an empty string counts as set.
			case DataTypePackage.DTC_ATTRIBUTE__NAME: return name != null;
			case DataTypePackage.DTC_ATTRIBUTE__VALUE_CURRENT: return valueCurrent != null;
			case DataTypePackage.DTC_ATTRIBUTE__VALUE_RAW: return valueRaw != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text, without its feature values.
		if (eIsProxy()) return super.toString();
		// For name "label", valueCurrent "Name" and valueRaw null, the text ends in "(name: label,
		// valueCurrent: Name, valueRaw: null)".
		return super.toString() + " (name: " + name + ", valueCurrent: " + valueCurrent + ", valueRaw: " + valueRaw + ')';
	}
}
