package com.brivavia.ide.addon.jdbc.model.meta;

import com.brivavia.ide.addon.jdbc.model.impl.JDBCPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>and each data type</li>
 * </ul>
 * @see com.brivavia.ide.addon.jdbc.model.meta.JDBCFactory
 */
public interface JDBCPackage extends EPackage {
	/**
	 * The package name.
	 */
	String eNAME = "jdbc";

	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "http://www.bsdn.org/projects/dorado-jdbc-addon";

	/**
	 * The package namespace name.
	 */
	String eNS_PREFIX = "jdbc";

	/**
	 * The singleton instance of the package.
	 */
	JDBCPackage eINSTANCE = JDBCPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.brivavia.ide.addon.jdbc.model.impl.JdbcColumnImpl <em>Jdbc Column</em>}' class.
	 * @see com.brivavia.ide.addon.jdbc.model.impl.JdbcColumnImpl
	 */
	int JDBC_COLUMN = 0;

	/**
	 * The feature id for the '<em><b>Column Name</b></em>' attribute.
	 */
	int JDBC_COLUMN__COLUMN_NAME = 0;

	/**
	 * The feature id for the '<em><b>Sql</b></em>' attribute.
	 */
	int JDBC_COLUMN__SQL = 1;

	/**
	 * The feature id for the '<em><b>Jdbc Type</b></em>' attribute.
	 */
	int JDBC_COLUMN__JDBC_TYPE = 2;

	/**
	 * The feature id for the '<em><b>Key</b></em>' attribute.
	 */
	int JDBC_COLUMN__KEY = 3;

	/**
	 * The feature id for the '<em><b>Remarks</b></em>' attribute.
	 */
	int JDBC_COLUMN__REMARKS = 4;

	/**
	 * The number of structural features of the '<em>Jdbc Column</em>' class.
	 */
	int JDBC_COLUMN_FEATURE_COUNT = 5;

	/**
	 * The meta object id for the '<em>Abstract Jdbc Columns Holder</em>' class.
	 */
	int ABSTRACT_JDBC_COLUMNS_HOLDER = 1;

	/**
	 * The feature id for the '<em><b>Columns</b></em>' reference.
	 */
	int ABSTRACT_JDBC_COLUMNS_HOLDER__COLUMNS = 0;

	/**
	 * The number of structural features of the '<em>Abstract Jdbc Columns Holder</em>' class.
	 */
	int ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '<em>Table</em>' class.
	 */
	int TABLE = 2;

	/**
	 * The feature id for the '<em><b>Columns</b></em>' reference.
	 */
	int TABLE__COLUMNS = ABSTRACT_JDBC_COLUMNS_HOLDER__COLUMNS;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int TABLE__NAME = ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT + 0;

	/**
	 * The feature id for the '<em><b>Native Table</b></em>' attribute.
	 */
	int TABLE__NATIVE_TABLE = ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT + 1;

	/**
	 * The feature id for the '<em><b>Remarks</b></em>' attribute.
	 */
	int TABLE__REMARKS = ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT + 2;

	/**
	 * The number of structural features of the '<em>Table</em>' class.
	 */
	int TABLE_FEATURE_COUNT = ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT + 3;

	/**
	 * The meta object id for the '<em>Sql View</em>' class.
	 */
	int SQL_VIEW = 3;

	/**
	 * The feature id for the '<em><b>Columns</b></em>' reference.
	 */
	int SQL_VIEW__COLUMNS = ABSTRACT_JDBC_COLUMNS_HOLDER__COLUMNS;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int SQL_VIEW__NAME = ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT + 0;

	/**
	 * The feature id for the '<em><b>Query Sql</b></em>' attribute.
	 */
	int SQL_VIEW__QUERY_SQL = ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT + 1;

	/**
	 * The feature id for the '<em><b>Columns Sql</b></em>' attribute.
	 */
	int SQL_VIEW__COLUMNS_SQL = ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT + 2;

	/**
	 * The number of structural features of the '<em>Sql View</em>' class.
	 */
	int SQL_VIEW_FEATURE_COUNT = ABSTRACT_JDBC_COLUMNS_HOLDER_FEATURE_COUNT + 3;

	/**
	 * The meta object id for the '<em>Jdbc Node</em>' class.
	 */
	int JDBC_NODE = 4;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int JDBC_NODE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Type</b></em>' attribute.
	 */
	int JDBC_NODE__TYPE = 1;

	/**
	 * The feature id for the '<em><b>Resource</b></em>' reference.
	 */
	int JDBC_NODE__RESOURCE = 2;

	/**
	 * The number of structural features of the '<em>Jdbc Node</em>' class.
	 */
	int JDBC_NODE_FEATURE_COUNT = 3;

	/**
	 * The meta object id for the '<em>IResource</em>' class.
	 */
	int IRESOURCE = 5;

	/**
	 * The feature id for the '<em><b>Spring Resource</b></em>' attribute.
	 */
	int IRESOURCE__SPRING_RESOURCE = 0;

	/**
	 * The feature id for the '<em><b>Path</b></em>' attribute.
	 */
	int IRESOURCE__PATH = 1;

	/**
	 * The number of structural features of the '<em>IResource</em>' class.
	 */
	int IRESOURCE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '<em>Spring Resource</em>' data type.
	 */
	int SPRING_RESOURCE = 6;

	/**
	 * The meta object id for the '<em>EObject</em>' data type.
	 */
	int EOBJECT = 7;


	/**
	 * Returns the meta object for class '{@link com.brivavia.ide.addon.jdbc.model.JdbcColumn <em>Jdbc Column</em>}'.
	 * @return the meta object for class '<em>Jdbc Column</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcColumn
	 */
	EClass getJdbcColumn();

	/**
	 * Returns the meta object for the attribute '{@link com.brivavia.ide.addon.jdbc.model.JdbcColumn#getColumnName <em>Column Name</em>}'.
	 * @return the meta object for the attribute '<em>Column Name</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcColumn#getColumnName()
	 * @see #getJdbcColumn()
	 */
	EAttribute getJdbcColumn_ColumnName();

	/**
	 * Returns the meta object for the attribute '{@link com.brivavia.ide.addon.jdbc.model.JdbcColumn#getSql <em>Sql</em>}'.
	 * @return the meta object for the attribute '<em>Sql</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcColumn#getSql()
	 * @see #getJdbcColumn()
	 */
	EAttribute getJdbcColumn_Sql();

	/**
	 * Returns the meta object for the attribute '{@link com.brivavia.ide.addon.jdbc.model.JdbcColumn#getJdbcType <em>Jdbc Type</em>}'.
	 * @return the meta object for the attribute '<em>Jdbc Type</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcColumn#getJdbcType()
	 * @see #getJdbcColumn()
	 */
	EAttribute getJdbcColumn_JdbcType();

	/**
	 * Returns the meta object for the attribute '{@link com.brivavia.ide.addon.jdbc.model.JdbcColumn#isKey <em>Key</em>}'.
	 * @return the meta object for the attribute '<em>Key</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcColumn#isKey()
	 * @see #getJdbcColumn()
	 */
	EAttribute getJdbcColumn_Key();

	/**
	 * Returns the meta object for the attribute '{@link com.brivavia.ide.addon.jdbc.model.JdbcColumn#getRemarks <em>Remarks</em>}'.
	 * @return the meta object for the attribute '<em>Remarks</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcColumn#getRemarks()
	 * @see #getJdbcColumn()
	 */
	EAttribute getJdbcColumn_Remarks();

	/**
	 * Returns the meta object for class '<em>Abstract Jdbc Columns Holder</em>'.
	 * @return the meta object for class '<em>Abstract Jdbc Columns Holder</em>'.
	 */
	EClass getAbstractJdbcColumnsHolder();

	/**
	 * Returns the meta object for the reference '<em>Columns</em>'.
	 * @return the meta object for the reference '<em>Columns</em>'.
	 * @see #getAbstractJdbcColumnsHolder()
	 */
	EReference getAbstractJdbcColumnsHolder_Columns();

	/**
	 * Returns the meta object for class '{@link com.brivavia.ide.addon.jdbc.model.Table <em>Table</em>}'.
	 * @return the meta object for class '<em>Table</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.Table
	 */
	EClass getTable();

	/**
	 * Returns the meta object for the attribute '<em>Name</em>'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getTable()
	 */
	EAttribute getTable_Name();

	/**
	 * Returns the meta object for the attribute '<em>Native Table</em>'.
	 * @return the meta object for the attribute '<em>Native Table</em>'.
	 * @see #getTable()
	 */
	EAttribute getTable_NativeTable();

	/**
	 * Returns the meta object for the attribute '<em>Remarks</em>'.
	 * @return the meta object for the attribute '<em>Remarks</em>'.
	 * @see #getTable()
	 */
	EAttribute getTable_Remarks();

	/**
	 * Returns the meta object for class '{@link com.brivavia.ide.addon.jdbc.model.SqlView <em>Sql View</em>}'.
	 * @return the meta object for class '<em>Sql View</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.SqlView
	 */
	EClass getSqlView();

	/**
	 * Returns the meta object for the attribute '<em>Name</em>'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getSqlView()
	 */
	EAttribute getSqlView_Name();

	/**
	 * Returns the meta object for the attribute '<em>Query Sql</em>'.
	 * @return the meta object for the attribute '<em>Query Sql</em>'.
	 * @see #getSqlView()
	 */
	EAttribute getSqlView_QuerySql();

	/**
	 * Returns the meta object for the attribute '<em>Columns Sql</em>'.
	 * @return the meta object for the attribute '<em>Columns Sql</em>'.
	 * @see #getSqlView()
	 */
	EAttribute getSqlView_ColumnsSql();

	/**
	 * Returns the meta object for class '{@link com.brivavia.ide.addon.jdbc.model.JdbcNode <em>Jdbc Node</em>}'.
	 * @return the meta object for class '<em>Jdbc Node</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcNode
	 */
	EClass getJdbcNode();

	/**
	 * Returns the meta object for the attribute '<em>Name</em>'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getJdbcNode()
	 */
	EAttribute getJdbcNode_Name();

	/**
	 * Returns the meta object for the attribute '<em>Type</em>'.
	 * @return the meta object for the attribute '<em>Type</em>'.
	 * @see #getJdbcNode()
	 */
	EAttribute getJdbcNode_Type();

	/**
	 * Returns the meta object for the reference '<em>Resource</em>'.
	 * @return the meta object for the reference '<em>Resource</em>'.
	 * @see #getJdbcNode()
	 */
	EReference getJdbcNode_Resource();

	/**
	 * Returns the meta object for class '{@link com.brivavia.ide.addon.jdbc.model.IResource <em>IResource</em>}'.
	 * @return the meta object for class '<em>IResource</em>'.
	 * @see com.brivavia.ide.addon.jdbc.model.IResource
	 */
	EClass getIResource();

	/**
	 * Returns the meta object for the attribute '<em>Spring Resource</em>'.
	 * @return the meta object for the attribute '<em>Spring Resource</em>'.
	 * @see #getIResource()
	 */
	EAttribute getIResource_SpringResource();

	/**
	 * Returns the meta object for the attribute '<em>Path</em>'.
	 * @return the meta object for the attribute '<em>Path</em>'.
	 * @see #getIResource()
	 */
	EAttribute getIResource_Path();

	/**
	 * Returns the meta object for data type '<em>Spring Resource</em>'.
	 * @return the meta object for data type '<em>Spring Resource</em>'.
	 */
	EDataType getSpringResource();

	/**
	 * Returns the meta object for data type '<em>EObject</em>'.
	 * @return the meta object for data type '<em>EObject</em>'.
	 */
	EDataType getEObject();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	JDBCFactory getJDBCFactory();

	/**
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.brivavia.ide.addon.jdbc.model.impl.JdbcColumnImpl <em>Jdbc Column</em>}' class.
		 * @see com.brivavia.ide.addon.jdbc.model.impl.JdbcColumnImpl
		 */
		EClass JDBC_COLUMN = eINSTANCE.getJdbcColumn();

		/**
		 * The meta object literal for the '<em><b>Column Name</b></em>' attribute feature.
		 */
		EAttribute JDBC_COLUMN__COLUMN_NAME = eINSTANCE.getJdbcColumn_ColumnName();

		/**
		 * The meta object literal for the '<em><b>Sql</b></em>' attribute feature.
		 */
		EAttribute JDBC_COLUMN__SQL = eINSTANCE.getJdbcColumn_Sql();

		/**
		 * The meta object literal for the '<em><b>Jdbc Type</b></em>' attribute feature.
		 */
		EAttribute JDBC_COLUMN__JDBC_TYPE = eINSTANCE.getJdbcColumn_JdbcType();

		/**
		 * The meta object literal for the '<em><b>Key</b></em>' attribute feature.
		 */
		EAttribute JDBC_COLUMN__KEY = eINSTANCE.getJdbcColumn_Key();

		/**
		 * The meta object literal for the '<em><b>Remarks</b></em>' attribute feature.
		 */
		EAttribute JDBC_COLUMN__REMARKS = eINSTANCE.getJdbcColumn_Remarks();

		/**
		 * The meta object literal for the '<em>Abstract Jdbc Columns Holder</em>' class.
		 */
		EClass ABSTRACT_JDBC_COLUMNS_HOLDER = eINSTANCE.getAbstractJdbcColumnsHolder();

		/**
		 * The meta object literal for the '<em><b>Columns</b></em>' reference feature.
		 */
		EReference ABSTRACT_JDBC_COLUMNS_HOLDER__COLUMNS = eINSTANCE.getAbstractJdbcColumnsHolder_Columns();

		/**
		 * The meta object literal for the '<em>Table</em>' class.
		 */
		EClass TABLE = eINSTANCE.getTable();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 */
		EAttribute TABLE__NAME = eINSTANCE.getTable_Name();

		/**
		 * The meta object literal for the '<em><b>Native Table</b></em>' attribute feature.
		 */
		EAttribute TABLE__NATIVE_TABLE = eINSTANCE.getTable_NativeTable();

		/**
		 * The meta object literal for the '<em><b>Remarks</b></em>' attribute feature.
		 */
		EAttribute TABLE__REMARKS = eINSTANCE.getTable_Remarks();

		/**
		 * The meta object literal for the '<em>Sql View</em>' class.
		 */
		EClass SQL_VIEW = eINSTANCE.getSqlView();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 */
		EAttribute SQL_VIEW__NAME = eINSTANCE.getSqlView_Name();

		/**
		 * The meta object literal for the '<em><b>Query Sql</b></em>' attribute feature.
		 */
		EAttribute SQL_VIEW__QUERY_SQL = eINSTANCE.getSqlView_QuerySql();

		/**
		 * The meta object literal for the '<em><b>Columns Sql</b></em>' attribute feature.
		 */
		EAttribute SQL_VIEW__COLUMNS_SQL = eINSTANCE.getSqlView_ColumnsSql();

		/**
		 * The meta object literal for the '<em>Jdbc Node</em>' class.
		 */
		EClass JDBC_NODE = eINSTANCE.getJdbcNode();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 */
		EAttribute JDBC_NODE__NAME = eINSTANCE.getJdbcNode_Name();

		/**
		 * The meta object literal for the '<em><b>Type</b></em>' attribute feature.
		 */
		EAttribute JDBC_NODE__TYPE = eINSTANCE.getJdbcNode_Type();

		/**
		 * The meta object literal for the '<em><b>Resource</b></em>' reference feature.
		 */
		EReference JDBC_NODE__RESOURCE = eINSTANCE.getJdbcNode_Resource();

		/**
		 * The meta object literal for the '<em>IResource</em>' class.
		 */
		EClass IRESOURCE = eINSTANCE.getIResource();

		/**
		 * The meta object literal for the '<em><b>Spring Resource</b></em>' attribute feature.
		 */
		EAttribute IRESOURCE__SPRING_RESOURCE = eINSTANCE.getIResource_SpringResource();

		/**
		 * The meta object literal for the '<em><b>Path</b></em>' attribute feature.
		 */
		EAttribute IRESOURCE__PATH = eINSTANCE.getIResource_Path();

		/**
		 * The meta object literal for the '<em>Spring Resource</em>' data type.
		 */
		EDataType SPRING_RESOURCE = eINSTANCE.getSpringResource();

		/**
		 * The meta object literal for the '<em>EObject</em>' data type.
		 */
		EDataType EOBJECT = eINSTANCE.getEObject();

	}

} //JDBCPackage
