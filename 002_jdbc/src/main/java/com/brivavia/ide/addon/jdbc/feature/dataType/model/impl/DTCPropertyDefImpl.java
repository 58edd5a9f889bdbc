/*
 * EMF implementation of DTCPropertyDef holding three single-valued references to DTCAttribute,
 * with feature IDs 0 for name, 1 for dataType and 2 for label. Getters resolve proxies lazily and
 * setters fire SET notifications. The reflective eGet, eSet, eUnset and eIsSet dispatch on these
 * IDs and send any other ID to EObjectImpl.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.impl;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCAttribute;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class DTCPropertyDefImpl extends EObjectImpl implements DTCPropertyDef
{
	/**
	 * These fields may hold proxies until they are read through the resolving getters.
	 */
	protected DTCAttribute nameAttribute;
	protected DTCAttribute dataTypeAttribute;
	protected DTCAttribute labelAttribute;

	protected DTCPropertyDefImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return DataTypePackage.Literals.DTC_PROPERTY_DEF;
	}

	public DTCAttribute getNameAttribute()
	{
		// If the stored reference is a proxy, it is resolved, stored back and a RESOLVE
		// notification fires, but only when resolution gave a different object and listeners
		// exist. A null or non-proxy value is returned unchanged.
		if ((nameAttribute != null) && nameAttribute.eIsProxy())
		{
			InternalEObject oldNameAttribute = (InternalEObject) nameAttribute;
			nameAttribute = (DTCAttribute) eResolveProxy(oldNameAttribute);
			if ((nameAttribute != oldNameAttribute) && this.eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldNameAttribute, nameAttribute));
		}
		return nameAttribute;
	}

	/**
	 * Returns the stored reference without resolving it; eGet uses this when resolve is false.
	 */
	public DTCAttribute basicGetNameAttribute()
	{
		return nameAttribute;
	}

	/**
	 * Always assigns, then sends SET with the old and new values. It does not compare them, so
	 * setting the same object still notifies.
	 */
	public void setNameAttribute(DTCAttribute newNameAttribute)
	{
		DTCAttribute oldNameAttribute = nameAttribute;
		nameAttribute = newNameAttribute;
		if (this.eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldNameAttribute, nameAttribute));
	}

	public DTCAttribute getDataTypeAttribute()
	{
		// Same resolve-and-notify pattern as the name attribute, under feature ID 1.
		if ((dataTypeAttribute != null) && dataTypeAttribute.eIsProxy())
		{
			InternalEObject oldDataTypeAttribute = (InternalEObject) dataTypeAttribute;
			dataTypeAttribute = (DTCAttribute) eResolveProxy(oldDataTypeAttribute);
			if ((dataTypeAttribute != oldDataTypeAttribute) && this.eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldDataTypeAttribute,
						dataTypeAttribute));
		}
		return dataTypeAttribute;
	}

	public DTCAttribute basicGetDataTypeAttribute()
	{
		return dataTypeAttribute;
	}

	public void setDataTypeAttribute(DTCAttribute newDataTypeAttribute)
	{
		DTCAttribute oldDataTypeAttribute = dataTypeAttribute;
		dataTypeAttribute = newDataTypeAttribute;
		if (this.eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDataTypeAttribute, dataTypeAttribute));
	}

	public DTCAttribute getLabelAttribute()
	{
		// Same pattern again, under feature ID 2.
		if ((labelAttribute != null) && labelAttribute.eIsProxy())
		{
			InternalEObject oldLabelAttribute = (InternalEObject) labelAttribute;
			labelAttribute = (DTCAttribute) eResolveProxy(oldLabelAttribute);
			if ((labelAttribute != oldLabelAttribute) && this.eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 2, oldLabelAttribute, labelAttribute));
		}
		return labelAttribute;
	}

	public DTCAttribute basicGetLabelAttribute()
	{
		return labelAttribute;
	}

	public void setLabelAttribute(DTCAttribute newLabelAttribute)
	{
		DTCAttribute oldLabelAttribute = labelAttribute;
		labelAttribute = newLabelAttribute;
		if (this.eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldLabelAttribute, labelAttribute));
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		// The resolve flag picks between the resolving and basic getters; for example, eGet(1,
		// false, …) returns dataTypeAttribute even when it is still a proxy.
		switch (featureID)
		{
		case 0:
			if (resolve)
				return this.getNameAttribute();
			return this.basicGetNameAttribute();
		case 1:
			if (resolve)
				return this.getDataTypeAttribute();
			return this.basicGetDataTypeAttribute();
		case 2:
			if (resolve)
				return this.getLabelAttribute();
			return this.basicGetLabelAttribute();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
		// Each case casts newValue to DTCAttribute, so a value of another type throws
		// ClassCastException.
		case 0:
			this.setNameAttribute((DTCAttribute) newValue);
			return;
		case 1:
			this.setDataTypeAttribute((DTCAttribute) newValue);
			return;
		case 2:
			this.setLabelAttribute((DTCAttribute) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
		// Unsetting goes through the setter with null, so listeners receive a SET notification
		// whose new value is null.
		case 0:
			this.setNameAttribute(null);
			return;
		case 1:
			this.setDataTypeAttribute(null);
			return;
		case 2:
			this.setLabelAttribute(null);
			return;
		}
		super.eUnset(featureID);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
		// Set means non-null; a stored proxy counts as set without being resolved.
		case 0:
			return nameAttribute != null;
		case 1:
			return dataTypeAttribute != null;
		case 2:
			return labelAttribute != null;
		}
		return super.eIsSet(featureID);
	}

}
