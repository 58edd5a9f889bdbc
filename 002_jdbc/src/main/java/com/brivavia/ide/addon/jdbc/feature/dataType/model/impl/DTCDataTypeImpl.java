/*
 * EMF implementation of DTCDataType, whose single feature, ID 0, is the pairs list. The reflective
 * eGet, eSet, eUnset and eIsSet handle ID 0 and pass every other ID to EObjectImpl.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.impl;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

public class DTCDataTypeImpl extends EObjectImpl implements DTCDataType
{

	/**
	 * Created lazily by getPairs and null until first accessed.
	 */
	protected EList<DTCPropertyDefPair> pairs;

	protected DTCDataTypeImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return DataTypePackage.Literals.DTC_DATA_TYPE;
	}

	public EList<DTCPropertyDefPair> getPairs()
	{
		if (pairs == null)
		{
			// A non-containment reference list that resolves proxies. Feature ID 0 tells its
			// notifications which feature changed.
			pairs = new EObjectResolvingEList<DTCPropertyDefPair>(DTCPropertyDefPair.class, this, 0);
		}
		return pairs;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
		case 0:
			return getPairs();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
		case 0:
			// Replaces the contents by clearing and then adding all; newValue must be a Collection
			// of pairs, otherwise the cast fails.
			getPairs().clear();
			getPairs().addAll((Collection<? extends DTCPropertyDefPair>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
		case 0:
			getPairs().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
		case 0:
			// Unset when the list was never created or is empty, so after eUnset clears it, this
			// returns false.
			return pairs != null && !pairs.isEmpty();
		}
		return super.eIsSet(featureID);
	}

}
