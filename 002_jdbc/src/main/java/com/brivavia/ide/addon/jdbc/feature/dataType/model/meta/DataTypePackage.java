/*
 * Metadata for the data-type model: numeric IDs and accessors for its four classes, their features
 * and one enum. Classifier IDs number the types 0 to 4, while each class numbers its own features
 * from 0, with a FEATURE_COUNT one past the last. The switch in the util package dispatches on
 * these classifier IDs, and the nested Literals interface gives direct handles to the same
 * metadata objects.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.meta;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.impl.DataTypePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface DataTypePackage extends EPackage {
	String eNAME = "dataType";
	String eNS_URI = "http://www.bsdn.org/projects/dorado-jdbc-addon/feature/dataType";
	String eNS_PREFIX = "DTC";
	/**
	 * Single package instance created by the implementation's init; every Literals constant is
	 * read from it, and Java interface initialization ensures it exists before Literals is used.
	 */
	DataTypePackage eINSTANCE = DataTypePackageImpl.init();
	/**
	 * Feature IDs restart at 0 for each class: DTC_ATTRIBUTE is classifier 0 and its three
	 * features are 0, 1 and 2, so DTC_ATTRIBUTE_FEATURE_COUNT is 3.
	 */
	int DTC_ATTRIBUTE = 0;
	int DTC_ATTRIBUTE__NAME = 0;
	int DTC_ATTRIBUTE__VALUE_CURRENT = 1;
	int DTC_ATTRIBUTE__VALUE_RAW = 2;
	int DTC_ATTRIBUTE_FEATURE_COUNT = 3;
	int DTC_PROPERTY_DEF = 1;
	int DTC_PROPERTY_DEF__NAME_ATTRIBUTE = 0;
	int DTC_PROPERTY_DEF__DATA_TYPE_ATTRIBUTE = 1;
	int DTC_PROPERTY_DEF__LABEL_ATTRIBUTE = 2;
	int DTC_PROPERTY_DEF_FEATURE_COUNT = 3;
	/**
	 * The pair class is classifier 2 with five features, LEFT through CURRENT_STATE at 0 to 4,
	 * giving a count of 5.
	 */
	int DTC_PROPERTY_DEF_PAIR = 2;
	int DTC_PROPERTY_DEF_PAIR__LEFT = 0;
	int DTC_PROPERTY_DEF_PAIR__RIGHT = 1;
	int DTC_PROPERTY_DEF_PAIR__EMF_OBJECT = 2;
	int DTC_PROPERTY_DEF_PAIR__RAW_STATE = 3;
	int DTC_PROPERTY_DEF_PAIR__CURRENT_STATE = 4;
	int DTC_PROPERTY_DEF_PAIR_FEATURE_COUNT = 5;
	int DTC_DATA_TYPE = 3;
	int DTC_DATA_TYPE__PAIRS = 0;
	int DTC_DATA_TYPE_FEATURE_COUNT = 1;
	/**
	 * ROW_STATE is an enum classifier, not a class, so it has no feature IDs, and DataTypeSwitch
	 * has no case for it.
	 */
	int ROW_STATE = 4;
	EClass getDTCAttribute();
	EAttribute getDTCAttribute_Name();
	EAttribute getDTCAttribute_ValueCurrent();
	EAttribute getDTCAttribute_ValueRaw();
	EClass getDTCPropertyDef();
	EReference getDTCPropertyDef_NameAttribute();
	EReference getDTCPropertyDef_DataTypeAttribute();
	EReference getDTCPropertyDef_LabelAttribute();
	EClass getDTCPropertyDefPair();
	EReference getDTCPropertyDefPair_Left();
	EReference getDTCPropertyDefPair_Right();
	EReference getDTCPropertyDefPair_EmfObject();
	EAttribute getDTCPropertyDefPair_RawState();
	EAttribute getDTCPropertyDefPair_CurrentState();
	EClass getDTCDataType();
	EReference getDTCDataType_Pairs();
	EEnum getRowState();
	DataTypeFactory getDataTypeFactory();

	/**
	 * Constant handles for each class, feature and the enum, each fetched from eINSTANCE when
	 * Literals is first used; they hold what the getters above return.
	 */
	public interface Literals {
		EClass DTC_ATTRIBUTE = DataTypePackage.eINSTANCE.getDTCAttribute();
		EAttribute DTC_ATTRIBUTE__NAME = DataTypePackage.eINSTANCE.getDTCAttribute_Name();
		EAttribute DTC_ATTRIBUTE__VALUE_CURRENT = DataTypePackage.eINSTANCE.getDTCAttribute_ValueCurrent();
		EAttribute DTC_ATTRIBUTE__VALUE_RAW = DataTypePackage.eINSTANCE.getDTCAttribute_ValueRaw();
		EClass DTC_PROPERTY_DEF = DataTypePackage.eINSTANCE.getDTCPropertyDef();
		EReference DTC_PROPERTY_DEF__NAME_ATTRIBUTE = DataTypePackage.eINSTANCE.getDTCPropertyDef_NameAttribute();
		EReference DTC_PROPERTY_DEF__DATA_TYPE_ATTRIBUTE = DataTypePackage.eINSTANCE.getDTCPropertyDef_DataTypeAttribute();
		EReference DTC_PROPERTY_DEF__LABEL_ATTRIBUTE = DataTypePackage.eINSTANCE.getDTCPropertyDef_LabelAttribute();
		EClass DTC_PROPERTY_DEF_PAIR = DataTypePackage.eINSTANCE.getDTCPropertyDefPair();
		EReference DTC_PROPERTY_DEF_PAIR__LEFT = DataTypePackage.eINSTANCE.getDTCPropertyDefPair_Left();
		EReference DTC_PROPERTY_DEF_PAIR__RIGHT = DataTypePackage.eINSTANCE.getDTCPropertyDefPair_Right();
		EReference DTC_PROPERTY_DEF_PAIR__EMF_OBJECT = DataTypePackage.eINSTANCE.getDTCPropertyDefPair_EmfObject();
		EAttribute DTC_PROPERTY_DEF_PAIR__RAW_STATE = DataTypePackage.eINSTANCE.getDTCPropertyDefPair_RawState();
		EAttribute DTC_PROPERTY_DEF_PAIR__CURRENT_STATE = DataTypePackage.eINSTANCE.getDTCPropertyDefPair_CurrentState();
		EClass DTC_DATA_TYPE = DataTypePackage.eINSTANCE.getDTCDataType();
		EReference DTC_DATA_TYPE__PAIRS = DataTypePackage.eINSTANCE.getDTCDataType_Pairs();
		EEnum ROW_STATE = DataTypePackage.eINSTANCE.getRowState();
	}
}
