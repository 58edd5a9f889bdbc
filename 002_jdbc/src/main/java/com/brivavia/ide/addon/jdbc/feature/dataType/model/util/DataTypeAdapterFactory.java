/*
 * Adapter factory for the data-type model: it accepts the package itself or any object whose class
 * belongs to that package. It builds adapters by running a DataTypeSwitch that routes each model
 * class to its own create method. Every create method here returns null, so a subclass overrides
 * the ones it needs, and a null from a class-specific method falls through to
 * createEObjectAdapter.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.util;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCAttribute;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class DataTypeAdapterFactory extends AdapterFactoryImpl {
	/**
	 * Shared by all instances and filled lazily from the package singleton on first construction.
	 */
	protected static DataTypePackage modelPackage;

	public DataTypeAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = DataTypePackage.eINSTANCE;
		}
	}

	/**
	 * Matches by identity: true for the package object or an EObject whose eClass belongs to this
	 * package, false for anything else, including null.
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if(((EObject)object).eClass().getEPackage() == modelPackage){
				return true;
			}
			else{
				return false;
			}
		}
		return false;
	}

	protected DataTypeSwitch<Adapter> modelSwitch = new DataTypeSwitch<Adapter>() {
		public Adapter caseDTCAttribute(DTCAttribute object) {
			return createDTCAttributeAdapter();
		}

		public Adapter caseDTCPropertyDef(DTCPropertyDef object) {
			return createDTCPropertyDefAdapter();
		}

		public Adapter caseDTCPropertyDefPair(DTCPropertyDefPair object) {
			return createDTCPropertyDefPairAdapter();
		}

		public Adapter caseDTCDataType(DTCDataType object) {
			return createDTCDataTypeAdapter();
		}

		public Adapter defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Dispatches on the target's class through modelSwitch; the result is whatever the matching
	 * create method returns.
	 */
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject) target);
	}

	public Adapter createDTCAttributeAdapter() {
		return null;
	}

	public Adapter createDTCPropertyDefAdapter() {
		return null;
	}

	public Adapter createDTCPropertyDefPairAdapter() {
		return null;
	}

	public Adapter createDTCDataTypeAdapter() {
		return null;
	}

	public Adapter createEObjectAdapter() {
		return null;
	}
}
