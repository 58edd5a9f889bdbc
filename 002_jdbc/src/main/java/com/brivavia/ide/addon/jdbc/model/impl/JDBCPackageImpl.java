/*
 * Builds and registers the Ecore metadata for the JDBC model, made up of six classes, their
 * attributes and references, and two data types. Setup runs in two phases. createPackageContents
 * allocates classes and features by ID. initializePackageContents then names them and sets their
 * types, bounds and supertypes. The feature accessors index into each class's local feature list,
 * so they only work after the first phase. init runs both phases for this package and the dataType
 * package together, freezes this package and puts it in the global EPackage registry under the
 * namespace URI.
 */
package com.brivavia.ide.addon.jdbc.model.impl;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.impl.DataTypePackageImpl;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.meta.DataTypePackage;
import com.brivavia.ide.addon.jdbc.model.AbstractJdbcColumnsHolder;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.addon.jdbc.model.SqlView;
import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCFactory;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.springframework.core.io.Resource;

public class JDBCPackageImpl extends EPackageImpl implements JDBCPackage {
	/**
	 * These metaobjects are filled by createPackageContents and stay null until then, so the
	 * getters below return null before init has run.
	 */
	private EClass jdbcColumnEClass = null;
	private EClass abstractJdbcColumnsHolderEClass = null;
	private EClass tableEClass = null;
	private EClass sqlViewEClass = null;
	private EClass jdbcNodeEClass = null;
	private EClass iResourceEClass = null;
	private EDataType springResourceEDataType = null;
	private EDataType eObjectEDataType = null;

	private JDBCPackageImpl() {
		// Hands the factory singleton to EPackageImpl as this package's factory instance. The
		// constructor is private, so instances come only from init.
		super("http://www.bsdn.org/projects/dorado-jdbc-addon", JDBCFactory.eINSTANCE);
	}

	/**
	 * Static guard: once it is set, init skips building and only looks the package up in the
	 * registry.
	 */
	private static boolean isInited = false;

	public static JDBCPackage init() {
		// After a completed init, the registry holds the frozen package built below.
		if (isInited) return (JDBCPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.bsdn.org/projects/dorado-jdbc-addon");

		// Registry.get returns the raw entry, so anything other than a JDBCPackageImpl, such as a
		// descriptor or null, leads to a freshly constructed package.
		JDBCPackageImpl theJDBCPackage = (JDBCPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.bsdn.org/projects/dorado-jdbc-addon") instanceof JDBCPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.bsdn.org/projects/dorado-jdbc-addon") : new JDBCPackageImpl());

		// The guard is set before the dataType package is touched, so a nested init call made
		// while that package loads takes the registry branch instead of building a second package.
		isInited = true;

		// Takes the dataType package from the registry if it is already a DataTypePackageImpl, and
		// otherwise from DataTypePackage.eINSTANCE.
		DataTypePackageImpl theDataTypePackage = (DataTypePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.bsdn.org/projects/dorado-jdbc-addon/feature/dataType") instanceof DataTypePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.bsdn.org/projects/dorado-jdbc-addon/feature/dataType") : DataTypePackage.eINSTANCE);

		// Both packages finish the create phase before either one initializes, because
		// initialization links them: this package adds the dataType package as a subpackage.
		theJDBCPackage.createPackageContents();
		theDataTypePackage.createPackageContents();

		theJDBCPackage.initializePackageContents();
		theDataTypePackage.initializePackageContents();

		// Freezing after both phases lets EMF treat this package's metadata as fixed from here on.
		theJDBCPackage.freeze();
	  
		// Registration comes last, so a lookup under this URI yields the fully initialized package
		// once init returns.
		EPackage.Registry.INSTANCE.put("http://www.bsdn.org/projects/dorado-jdbc-addon", theJDBCPackage);
		return theJDBCPackage;
	}

	public EClass getJdbcColumn() {
		return jdbcColumnEClass;
	}

	/**
	 * Feature accessors read by local creation order, here 0 columnName, 1 sql, 2 jdbcType, 3 key
	 * and 4 remarks; the order in createPackageContents must not change.
	 */
	public EAttribute getJdbcColumn_ColumnName() {
		return (EAttribute)jdbcColumnEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getJdbcColumn_Sql() {
		return (EAttribute)jdbcColumnEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getJdbcColumn_JdbcType() {
		return (EAttribute)jdbcColumnEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getJdbcColumn_Key() {
		return (EAttribute)jdbcColumnEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getJdbcColumn_Remarks() {
		return (EAttribute)jdbcColumnEClass.getEStructuralFeatures().get(4);
	}

	public EClass getAbstractJdbcColumnsHolder() {
		return abstractJdbcColumnsHolderEClass;
	}

	/**
	 * columns is the only feature created on the holder class, at index 0.
	 */
	public EReference getAbstractJdbcColumnsHolder_Columns() {
		return (EReference)abstractJdbcColumnsHolderEClass.getEStructuralFeatures().get(0);
	}

	public EClass getTable() {
		return tableEClass;
	}

	/**
	 * getEStructuralFeatures lists only locally declared features, so the inherited columns
	 * reference is absent and name sits at local index 0 even though its feature ID is 1.
	 */
	public EAttribute getTable_Name() {
		return (EAttribute)tableEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getTable_NativeTable() {
		return (EAttribute)tableEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getTable_Remarks() {
		return (EAttribute)tableEClass.getEStructuralFeatures().get(2);
	}

	public EClass getSqlView() {
		return sqlViewEClass;
	}

	/**
	 * Same layout as Table: local indices 0 to 2 hold name, querySql and columnsSql, whose feature
	 * IDs are 1 to 3.
	 */
	public EAttribute getSqlView_Name() {
		return (EAttribute)sqlViewEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSqlView_QuerySql() {
		return (EAttribute)sqlViewEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSqlView_ColumnsSql() {
		return (EAttribute)sqlViewEClass.getEStructuralFeatures().get(2);
	}

	public EClass getJdbcNode() {
		return jdbcNodeEClass;
	}

	/**
	 * JdbcNode has no supertype, so local indices equal feature IDs: 0 name, 1 type, 2 resource.
	 */
	public EAttribute getJdbcNode_Name() {
		return (EAttribute)jdbcNodeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getJdbcNode_Type() {
		return (EAttribute)jdbcNodeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getJdbcNode_Resource() {
		return (EReference)jdbcNodeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getIResource() {
		return iResourceEClass;
	}

	/**
	 * Index 0 is springResource and index 1 is path, in creation order.
	 */
	public EAttribute getIResource_SpringResource() {
		return (EAttribute)iResourceEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getIResource_Path() {
		return (EAttribute)iResourceEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Data type metaobjects with classifier IDs 6 and 7, which are the values JDBCFactoryImpl
	 * switches on for string conversion.
	 */
	public EDataType getSpringResource() {
		return springResourceEDataType;
	}

	public EDataType getEObject() {
		return eObjectEDataType;
	}

	public JDBCFactory getJDBCFactory() {
		// Returns the factory passed to the constructor, cast to JDBCFactory.
		return (JDBCFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		// Per-instance guard, because a second call would append duplicate classifiers and
		// features.
		if (isCreated) return;
		isCreated = true;
	
		// createEClass assigns the classifier ID given. IDs 0 to 5 for classes and 6 to 7 for data
		// types must stay aligned with JDBCFactoryImpl's switch cases.
		jdbcColumnEClass = createEClass(0);
		createEAttribute(jdbcColumnEClass, 0);
		createEAttribute(jdbcColumnEClass, 1);
		createEAttribute(jdbcColumnEClass, 2);
		createEAttribute(jdbcColumnEClass, 3);
		createEAttribute(jdbcColumnEClass, 4);

		// The holder gets classifier ID 1; initialization marks it abstract, and the factory has
		// no case for it.
		abstractJdbcColumnsHolderEClass = createEClass(1);
		createEReference(abstractJdbcColumnsHolderEClass, 0);

		// feature 0 of Table and SqlView is the inherited "columns" reference
		tableEClass = createEClass(2);
		// The second argument is the feature ID, which counts the inherited columns reference, so
		// Table's three attributes get IDs 1 to 3.
		createEAttribute(tableEClass, 1);
		createEAttribute(tableEClass, 2);
		createEAttribute(tableEClass, 3);

		sqlViewEClass = createEClass(3);
		// Same numbering as Table, since SqlView also inherits columns at ID 0.
		createEAttribute(sqlViewEClass, 1);
		createEAttribute(sqlViewEClass, 2);
		createEAttribute(sqlViewEClass, 3);

		jdbcNodeEClass = createEClass(4);
		// No supertype here, so numbering starts at 0.
		createEAttribute(jdbcNodeEClass, 0);
		createEAttribute(jdbcNodeEClass, 1);
		createEReference(jdbcNodeEClass, 2);

		iResourceEClass = createEClass(5);
		createEAttribute(iResourceEClass, 0);
		createEAttribute(iResourceEClass, 1);

		// Data types continue the classifier numbering after the six classes.
		springResourceEDataType = createEDataType(6);
		eObjectEDataType = createEDataType(7);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		// Per-instance guard, because a repeat call would add supertypes and the subpackage a
		// second time.
		if (isInitialized) return;
		isInitialized = true;

		setName("jdbc");
		setNsPrefix("jdbc");
		setNsURI("http://www.bsdn.org/projects/dorado-jdbc-addon");

		// Fetches the dataType package from the global registry by its URI and nests it as a
		// subpackage of this one.
		DataTypePackage theDataTypePackage = (DataTypePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.bsdn.org/projects/dorado-jdbc-addon/feature/dataType");
		getESubpackages().add(theDataTypePackage);

		// The supertypes are what give Table and SqlView the inherited columns reference at
		// feature ID 0, the same ID that AbstractJdbcColumnsHolderImpl handles.
		tableEClass.getESuperTypes().add(this.getAbstractJdbcColumnsHolder());
		sqlViewEClass.getESuperTypes().add(this.getAbstractJdbcColumnsHolder());

		// Binds the metaclass to its Java interface and marks it concrete.
		initEClass(jdbcColumnEClass, JdbcColumn.class, "JdbcColumn", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Each attribute gets its type, name, default literal, lower bound 0 and upper bound 1.
		// The flags keep it stored, changeable, unique, ordered and not an ID.
		initEAttribute(getJdbcColumn_ColumnName(), ecorePackage.getEString(), "columnName", null, 0, 1, JdbcColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getJdbcColumn_Sql(), ecorePackage.getEString(), "sql", null, 0, 1, JdbcColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getJdbcColumn_JdbcType(), ecorePackage.getEString(), "jdbcType", null, 0, 1, JdbcColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// key is the only JdbcColumn attribute with a default literal, so an unset key reads
		// false.
		initEAttribute(getJdbcColumn_Key(), ecorePackage.getEBoolean(), "key", "false", 0, 1, JdbcColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getJdbcColumn_Remarks(), ecorePackage.getEString(), "remarks", null, 0, 1, JdbcColumn.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Marked abstract, which is why it has no Impl case in the factory.
		initEClass(abstractJdbcColumnsHolderEClass, AbstractJdbcColumnsHolder.class, "AbstractJdbcColumnsHolder", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// An upper bound of -1 means many columns. The reference is not composite, so columns are
		// referenced rather than contained, which matches the resolving list in
		// AbstractJdbcColumnsHolderImpl.
		initEReference(getAbstractJdbcColumnsHolder_Columns(), this.getJdbcColumn(), null, "columns", null, 0, -1, AbstractJdbcColumnsHolder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(tableEClass, Table.class, "Table", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getTable_Name(), ecorePackage.getEString(), "name", null, 0, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTable_NativeTable(), ecorePackage.getEString(), "nativeTable", null, 0, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTable_Remarks(), ecorePackage.getEString(), "remarks", null, 0, 1, Table.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sqlViewEClass, SqlView.class, "SqlView", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSqlView_Name(), ecorePackage.getEString(), "name", null, 0, 1, SqlView.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSqlView_QuerySql(), ecorePackage.getEString(), "querySql", null, 0, 1, SqlView.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSqlView_ColumnsSql(), ecorePackage.getEString(), "columnsSql", null, 0, 1, SqlView.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(jdbcNodeEClass, JdbcNode.class, "JdbcNode", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// name is given a default value literal, while type below has none.
		initEAttribute(getJdbcNode_Name(), ecorePackage.getEString(), "name", "", 0, 1, JdbcNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getJdbcNode_Type(), ecorePackage.getEString(), "type", null, 0, 1, JdbcNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Single-valued, non-containment reference to an IResource, with proxy resolution enabled.
		initEReference(getJdbcNode_Resource(), this.getIResource(), null, "resource", null, 0, 1, JdbcNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(iResourceEClass, IResource.class, "IResource", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// springResource is typed with this package's SpringResource data type rather than an
		// Ecore built-in type.
		initEAttribute(getIResource_SpringResource(), this.getSpringResource(), "springResource", null, 0, 1, IResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIResource_Path(), ecorePackage.getEString(), "path", null, 0, 1, IResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Both data types wrap existing Java types instead of generated classes. IS_SERIALIZABLE
		// allows their values to be converted to and from strings through the factory's
		// createFromString and convertToString.
		initEDataType(springResourceEDataType, Resource.class, "SpringResource", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(eObjectEDataType, EObject.class, "EObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Places the package in an EMF resource whose URI is the namespace URI.
		createResource("http://www.bsdn.org/projects/dorado-jdbc-addon");
	}

}
