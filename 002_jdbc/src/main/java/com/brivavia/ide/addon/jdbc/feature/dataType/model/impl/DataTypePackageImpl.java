/*
 * Builds and registers the Ecore metamodel for the data-type feature: four classes (DTCAttribute,
 * DTCPropertyDef, DTCPropertyDefPair, DTCDataType) and the RowState enum. Setup runs in two
 * phases. createPackageContents allocates each classifier and its features by ID, and
 * initializePackageContents then names, types and bounds them, which needs every classifier to
 * exist because references point between classes. init runs both phases for this package and for
 * the JDBC package, freezes this package, and registers it under eNS_URI. The feature getters
 * fetch by position in each class's feature list, so those positions must match the creation
 * order.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.impl;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCAttribute;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.RowState;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypeFactory;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;
import com.brivavia.ide.addon.jdbc.model.impl.JDBCPackageImpl;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class DataTypePackageImpl extends EPackageImpl implements DataTypePackage {
	/**
	 * Each classifier field stays null until createPackageContents runs; the getters return null
	 * before then.
	 */
	private EClass dtcAttributeEClass = null;
	private EClass dtcPropertyDefEClass = null;
	private EClass dtcPropertyDefPairEClass = null;
	private EClass dtcDataTypeEClass = null;
	private EEnum rowStateEEnum = null;
	private DataTypePackageImpl() {
		// The private constructor lets only init create the package, paired with the factory
		// singleton DataTypeFactory.eINSTANCE.
		super(eNS_URI, DataTypeFactory.eINSTANCE);
	}
	/**
	 * A static guard: it is set before the JDBC package is set up, so any nested call to init
	 * during that work returns early through the registry instead of building a second package.
	 */
	private static boolean isInited = false;
	public static DataTypePackage init() {
		// After the first call, the package comes from the registry rather than from a field.
		if (isInited) return (DataTypePackage)EPackage.Registry.INSTANCE.getEPackage(DataTypePackage.eNS_URI);
		// An instance of this class already in the registry is reused; any other entry, such as a
		// descriptor, is ignored and a new package is constructed.
		DataTypePackageImpl theDataTypePackage = (DataTypePackageImpl)(EPackage.Registry.INSTANCE.get(eNS_URI) instanceof DataTypePackageImpl ? EPackage.Registry.INSTANCE.get(eNS_URI) : new DataTypePackageImpl());
		isInited = true;
		// The JDBC package comes from the registry if it is a JDBCPackageImpl and otherwise from
		// JDBCPackage.eINSTANCE; its contents are built alongside this package.
		JDBCPackageImpl theJDBCPackage = (JDBCPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(JDBCPackage.eNS_URI) instanceof JDBCPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(JDBCPackage.eNS_URI) : JDBCPackage.eINSTANCE);
		// Both packages are created before either is initialized, so any cross-package reference
		// made during initialization finds its classifier already present.
		theDataTypePackage.createPackageContents();
		theJDBCPackage.createPackageContents();
		theDataTypePackage.initializePackageContents();
		theJDBCPackage.initializePackageContents();
		// Freezing marks the finished metamodel as no longer under construction; only this package
		// is frozen here.
		theDataTypePackage.freeze();
		// Registration under eNS_URI replaces any earlier entry, which later init calls then
		// return.
		EPackage.Registry.INSTANCE.put(DataTypePackage.eNS_URI, theDataTypePackage);
		return theDataTypePackage;
	}
	public EClass getDTCAttribute() {
		return dtcAttributeEClass;
	}
	public EAttribute getDTCAttribute_Name() {
		// Index 0 is the first attribute that createPackageContents adds to this class; reordering
		// those calls would break these position-based getters.
		return (EAttribute)dtcAttributeEClass.getEStructuralFeatures().get(0);
	}
	public EAttribute getDTCAttribute_ValueCurrent() {
		return (EAttribute)dtcAttributeEClass.getEStructuralFeatures().get(1);
	}
	public EAttribute getDTCAttribute_ValueRaw() {
		return (EAttribute)dtcAttributeEClass.getEStructuralFeatures().get(2);
	}
	public EClass getDTCPropertyDef() {
		return dtcPropertyDefEClass;
	}
	public EReference getDTCPropertyDef_NameAttribute() {
		// References are counted in the same list, so the three DTCPropertyDef references occupy
		// positions 0 to 2.
		return (EReference)dtcPropertyDefEClass.getEStructuralFeatures().get(0);
	}
	public EReference getDTCPropertyDef_DataTypeAttribute() {
		return (EReference)dtcPropertyDefEClass.getEStructuralFeatures().get(1);
	}
	public EReference getDTCPropertyDef_LabelAttribute() {
		return (EReference)dtcPropertyDefEClass.getEStructuralFeatures().get(2);
	}
	public EClass getDTCPropertyDefPair() {
		return dtcPropertyDefPairEClass;
	}
	public EReference getDTCPropertyDefPair_Left() {
		return (EReference)dtcPropertyDefPairEClass.getEStructuralFeatures().get(0);
	}
	public EReference getDTCPropertyDefPair_Right() {
		return (EReference)dtcPropertyDefPairEClass.getEStructuralFeatures().get(1);
	}
	public EReference getDTCPropertyDefPair_EmfObject() {
		return (EReference)dtcPropertyDefPairEClass.getEStructuralFeatures().get(2);
	}
	public EAttribute getDTCPropertyDefPair_RawState() {
		// Position 3 because left, right and emfObject are created before the two state
		// attributes.
		return (EAttribute)dtcPropertyDefPairEClass.getEStructuralFeatures().get(3);
	}
	public EAttribute getDTCPropertyDefPair_CurrentState() {
		return (EAttribute)dtcPropertyDefPairEClass.getEStructuralFeatures().get(4);
	}
	public EClass getDTCDataType() {
		return dtcDataTypeEClass;
	}
	public EReference getDTCDataType_Pairs() {
		// The only feature of DTCDataType, hence position 0.
		return (EReference)dtcDataTypeEClass.getEStructuralFeatures().get(0);
	}
	public EEnum getRowState() {
		return rowStateEEnum;
	}
	public DataTypeFactory getDataTypeFactory() {
		// Casts the factory set in the constructor.
		return (DataTypeFactory)getEFactoryInstance();
	}
	private boolean isCreated = false;
	public void createPackageContents() {
		// The isCreated guard makes repeated calls harmless, for example when another package's
		// init reaches this one again.
		if (isCreated) return;
		isCreated = true;
		dtcAttributeEClass = createEClass(DTC_ATTRIBUTE);
		createEAttribute(dtcAttributeEClass, DTC_ATTRIBUTE__NAME);
		createEAttribute(dtcAttributeEClass, DTC_ATTRIBUTE__VALUE_CURRENT);
		createEAttribute(dtcAttributeEClass, DTC_ATTRIBUTE__VALUE_RAW);
		dtcPropertyDefEClass = createEClass(DTC_PROPERTY_DEF);
		createEReference(dtcPropertyDefEClass, DTC_PROPERTY_DEF__NAME_ATTRIBUTE);
		createEReference(dtcPropertyDefEClass, DTC_PROPERTY_DEF__DATA_TYPE_ATTRIBUTE);
		createEReference(dtcPropertyDefEClass, DTC_PROPERTY_DEF__LABEL_ATTRIBUTE);
		dtcPropertyDefPairEClass = createEClass(DTC_PROPERTY_DEF_PAIR);
		createEReference(dtcPropertyDefPairEClass, DTC_PROPERTY_DEF_PAIR__LEFT);
		createEReference(dtcPropertyDefPairEClass, DTC_PROPERTY_DEF_PAIR__RIGHT);
		createEReference(dtcPropertyDefPairEClass, DTC_PROPERTY_DEF_PAIR__EMF_OBJECT);
		createEAttribute(dtcPropertyDefPairEClass, DTC_PROPERTY_DEF_PAIR__RAW_STATE);
		createEAttribute(dtcPropertyDefPairEClass, DTC_PROPERTY_DEF_PAIR__CURRENT_STATE);
		dtcDataTypeEClass = createEClass(DTC_DATA_TYPE);
		createEReference(dtcDataTypeEClass, DTC_DATA_TYPE__PAIRS);
		// The enum starts empty; its literals are added in initializePackageContents.
		rowStateEEnum = createEEnum(ROW_STATE);
	}
	private boolean isInitialized = false;
	public void initializePackageContents() {
		// Like createPackageContents, this runs once; it assumes that method has already filled
		// the classifier fields, or the getters below return null.
		if (isInitialized) return;
		isInitialized = true;
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// Non-abstract and not an interface, so DataTypeFactoryImpl.create can build it;
		// DTCAttribute.class becomes the instance type.
		initEClass(dtcAttributeEClass, DTCAttribute.class, "DTCAttribute", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Each attribute is an optional single String (bounds 0 to 1) with no default literal and
		// no unsettable flag.
		initEAttribute(getDTCAttribute_Name(), ecorePackage.getEString(), "name", null, 0, 1, DTCAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDTCAttribute_ValueCurrent(), ecorePackage.getEString(), "valueCurrent", null, 0, 1, DTCAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDTCAttribute_ValueRaw(), ecorePackage.getEString(), "valueRaw", null, 0, 1, DTCAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(dtcPropertyDefEClass, DTCPropertyDef.class, "DTCPropertyDef", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Non-containment references that resolve proxies, which is why the generated getters
		// check eIsProxy before returning.
		initEReference(getDTCPropertyDef_NameAttribute(), getDTCAttribute(), null, "nameAttribute", null, 0, 1, DTCPropertyDef.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDTCPropertyDef_DataTypeAttribute(), getDTCAttribute(), null, "dataTypeAttribute", null, 0, 1, DTCPropertyDef.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDTCPropertyDef_LabelAttribute(), getDTCAttribute(), null, "labelAttribute", null, 0, 1, DTCPropertyDef.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(dtcPropertyDefPairEClass, DTCPropertyDefPair.class, "DTCPropertyDefPair", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getDTCPropertyDefPair_Left(), getDTCPropertyDef(), null, "left", null, 0, 1, DTCPropertyDefPair.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDTCPropertyDefPair_Right(), getDTCPropertyDef(), null, "right", null, 0, 1, DTCPropertyDefPair.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Typed as plain EObject, so any model object may be linked here.
		initEReference(getDTCPropertyDefPair_EmfObject(), ecorePackage.getEObject(), null, "emfObject", null, 0, 1, DTCPropertyDefPair.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The metadata gives no default literal, so the enum's first literal, MATCH, acts as the
		// default, matching RAW_STATE_EDEFAULT in DTCPropertyDefPairImpl.
		initEAttribute(getDTCPropertyDefPair_RawState(), getRowState(), "rawState", null, 0, 1, DTCPropertyDefPair.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDTCPropertyDefPair_CurrentState(), getRowState(), "currentState", null, 0, 1, DTCPropertyDefPair.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(dtcDataTypeEClass, DTCDataType.class, "DTCDataType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// An upper bound of -1 makes pairs many-valued and unbounded; it is not containment, so
		// the pairs themselves are held by some other container.
		initEReference(getDTCDataType_Pairs(), getDTCPropertyDefPair(), null, "pairs", null, 0, -1, DTCDataType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEEnum(rowStateEEnum, RowState.class, "RowState");
		// Literal order matters: MATCH comes first and so serves as the enum default used by the
		// state attributes.
		addEEnumLiteral(rowStateEEnum, RowState.MATCH);
		addEEnumLiteral(rowStateEEnum, RowState.LEFT_NULL);
		addEEnumLiteral(rowStateEEnum, RowState.RIGHT_NULL);
		addEEnumLiteral(rowStateEEnum, RowState.TO_FILL_RIGHT);
	}
}
