package com.brivavia.ide.addon.jdbc.model.util;

import com.brivavia.ide.addon.jdbc.model.AbstractJdbcColumnsHolder;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.addon.jdbc.model.SqlView;
import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage
 * @generated
 */
public class JDBCAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static JDBCPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public JDBCAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = JDBCPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated NOT
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
		}
		else {
			return false;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected JDBCSwitch<Adapter> modelSwitch =
		new JDBCSwitch<Adapter>() {
			@Override
			public Adapter caseJdbcColumn(JdbcColumn object) {
				return createJdbcColumnAdapter();
			}
			@Override
			public Adapter caseAbstractJdbcColumnsHolder(AbstractJdbcColumnsHolder object) {
				return createAbstractJdbcColumnsHolderAdapter();
			}
			@Override
			public Adapter caseTable(Table object) {
				return createTableAdapter();
			}
			@Override
			public Adapter caseSqlView(SqlView object) {
				return createSqlViewAdapter();
			}
			@Override
			public Adapter caseJdbcNode(JdbcNode object) {
				return createJdbcNodeAdapter();
			}
			@Override
			public Adapter caseIResource(IResource object) {
				return createIResourceAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.brivavia.ide.addon.jdbc.model.JdbcColumn <em>Column</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return  the new adapter.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcColumn
	 * @generated
	 */
	public Adapter createJdbcColumnAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.brivavia.ide.addon.jdbc.model.AbstractJdbcColumnsHolder <em>Abstract Jdbc Columns Holder</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return  the new adapter.
	 * @see com.brivavia.ide.addon.jdbc.model.AbstractJdbcColumnsHolder
	 * @generated
	 */
	public Adapter createAbstractJdbcColumnsHolderAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.brivavia.ide.addon.jdbc.model.Table <em>Table</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return  the new adapter.
	 * @see com.brivavia.ide.addon.jdbc.model.Table
	 * @generated
	 */
	public Adapter createTableAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.brivavia.ide.addon.jdbc.model.SqlView <em>Sql View</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return  the new adapter.
	 * @see com.brivavia.ide.addon.jdbc.model.SqlView
	 * @generated
	 */
	public Adapter createSqlViewAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.brivavia.ide.addon.jdbc.model.JdbcNode <em>Node</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return  the new adapter.
	 * @see com.brivavia.ide.addon.jdbc.model.JdbcNode
	 * @generated
	 */
	public Adapter createJdbcNodeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.brivavia.ide.addon.jdbc.model.IResource <em>IResource</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return  the new adapter.
	 * @see com.brivavia.ide.addon.jdbc.model.IResource
	 * @generated
	 */
	public Adapter createIResourceAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
