/*
 * Type-based dispatcher for the data-type model: the inherited doSwitch finds an object's
 * classifier ID and calls the case method for that class, falling back to defaultCase. Callers
 * subclass it and override the case methods they need, since every case here returns null.
 * isSwitchFor limits dispatch to this package.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.util;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCAttribute;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

public class DataTypeSwitch<T> extends Switch<T> {
	protected static DataTypePackage modelPackage;

	public DataTypeSwitch() {
		if (modelPackage == null) {
			modelPackage = DataTypePackage.eINSTANCE;
		}
	}

	/**
	 * Identity check: only this package's own instance qualifies.
	 */
	protected boolean isSwitchFor(EPackage ePackage) {
		if (ePackage == modelPackage) {
			return true;
		}
		return false;
	}

	/**
	 * Each branch casts to the class matching the ID and tries its case method, and a null result
	 * drops to defaultCase. For example, ID 2 casts to DTCPropertyDefPair and, if
	 * caseDTCPropertyDefPair returns null, returns defaultCase. IDs without a branch, such as
	 * ROW_STATE's 4, go straight to defaultCase.
	 */
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
		case DataTypePackage.DTC_ATTRIBUTE: {
			DTCAttribute dtcAttribute = (DTCAttribute) theEObject;
			T result = caseDTCAttribute(dtcAttribute);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		case DataTypePackage.DTC_PROPERTY_DEF: {
			DTCPropertyDef dtcPropertyDef = (DTCPropertyDef) theEObject;
			T result = caseDTCPropertyDef(dtcPropertyDef);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		case DataTypePackage.DTC_PROPERTY_DEF_PAIR: {
			DTCPropertyDefPair dtcPropertyDefPair = (DTCPropertyDefPair) theEObject;
			T result = caseDTCPropertyDefPair(dtcPropertyDefPair);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		case DataTypePackage.DTC_DATA_TYPE: {
			DTCDataType dtcDataType = (DTCDataType) theEObject;
			T result = caseDTCDataType(dtcDataType);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		default:
			return defaultCase(theEObject);
		}
	}

	public T caseDTCAttribute(DTCAttribute object) {
		return null;
	}

	public T caseDTCPropertyDef(DTCPropertyDef object) {
		return null;
	}

	public T caseDTCPropertyDefPair(DTCPropertyDefPair object) {
		return null;
	}

	public T caseDTCDataType(DTCDataType object) {
		return null;
	}

	/**
	 * Final fallback; returning null here makes the whole switch return null for unhandled
	 * objects.
	 */
	public T defaultCase(EObject object) {
		return null;
	}
}
