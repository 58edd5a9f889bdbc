/*
 * Creates instances of the data-type model and converts RowState values to and from text. init
 * reuses a factory already registered in the global EPackage registry under the package namespace
 * and otherwise builds a new one. create picks one of four typed creators by classifier ID, and
 * any unknown class raises IllegalArgumentException. createFromString and convertToString handle
 * only the RowState data type.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.impl;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCAttribute;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.RowState;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypeFactory;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class DataTypeFactoryImpl extends EFactoryImpl implements DataTypeFactory {
	public static DataTypeFactory init() {
		// Either a null lookup result or a thrown exception, such as a failed cast when a factory
		// of another type is registered, falls through to a fresh instance, so init never returns
		// null.
		try {
			DataTypeFactory theDataTypeFactory = (DataTypeFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.bsdn.org/projects/dorado-jdbc-addon/feature/dataType"); 
			if (theDataTypeFactory != null) {
				return theDataTypeFactory;
			}
		}
		catch (Exception exception) {
			// The exception is logged rather than rethrown, so startup carries on with a new
			// factory.
			EcorePlugin.INSTANCE.log(exception);
		}
		return new DataTypeFactoryImpl();
	}
	public DataTypeFactoryImpl() {
		super();
	}
	@Override
	public EObject create(EClass eClass) {
		// The IDs come from DataTypePackage; an EClass from another package whose ID happens to
		// match would be built as the wrong type, and any other ID throws.
		switch (eClass.getClassifierID()) {
			case DataTypePackage.DTC_ATTRIBUTE: return createDTCAttribute();
			case DataTypePackage.DTC_PROPERTY_DEF: return createDTCPropertyDef();
			case DataTypePackage.DTC_PROPERTY_DEF_PAIR: return createDTCPropertyDefPair();
			case DataTypePackage.DTC_DATA_TYPE: return createDTCDataType();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// RowState is the only data type this factory converts; any other EDataType throws.
		switch (eDataType.getClassifierID()) {
			case DataTypePackage.ROW_STATE:
				return createRowStateFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}
	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case DataTypePackage.ROW_STATE:
				return convertRowStateToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}
	public DTCAttribute createDTCAttribute() {
		DTCAttributeImpl dtcAttribute = new DTCAttributeImpl();
		return dtcAttribute;
	}
	public DTCPropertyDef createDTCPropertyDef() {
		DTCPropertyDefImpl dtcPropertyDef = new DTCPropertyDefImpl();
		return dtcPropertyDef;
	}
	public DTCPropertyDefPair createDTCPropertyDefPair() {
		DTCPropertyDefPairImpl dtcPropertyDefPair = new DTCPropertyDefPairImpl();
		return dtcPropertyDefPair;
	}
	public DTCDataType createDTCDataType() {
		DTCDataTypeImpl dtcDataType = new DTCDataTypeImpl();
		return dtcDataType;
	}
	public RowState createRowStateFromString(EDataType eDataType, String initialValue) {
		// A lookup that returns null becomes an IllegalArgumentException that names both the bad
		// text and the data type.
		RowState result = RowState.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}
	public String convertRowStateToString(EDataType eDataType, Object instanceValue) {
		// Null converts to null; any other value is rendered with toString.
		return instanceValue == null ? null : instanceValue.toString();
	}
	public DataTypePackage getDataTypePackage() {
		// Casts the package this factory is attached to; it fails if that package is not a
		// DataTypePackage.
		return (DataTypePackage)getEPackage();
	}
	@Deprecated
	public static DataTypePackage getPackage() {
		// Static shortcut that bypasses the factory instance and returns the package singleton.
		return DataTypePackage.eINSTANCE;
	}
}
