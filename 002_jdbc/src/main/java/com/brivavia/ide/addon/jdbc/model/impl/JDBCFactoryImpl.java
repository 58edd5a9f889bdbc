/*
 * EMF factory that builds instances of the JDBC model classes and converts the package's two data
 * types to and from strings. create maps a classifier ID to the matching Impl constructor.
 * createFromString and convertToString map data type IDs 6 and 7 to per-type helpers, and those
 * helpers defer to EFactoryImpl's default conversion. The IDs follow the order in which
 * JDBCPackageImpl.createPackageContents allocates classifiers. init prefers a factory already
 * registered under the package namespace URI and builds a new one only when none is found or the
 * lookup throws.
 */
package com.brivavia.ide.addon.jdbc.model.impl;

import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.addon.jdbc.model.SqlView;
import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCFactory;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.springframework.core.io.Resource;

public class JDBCFactoryImpl extends EFactoryImpl implements JDBCFactory {

	/**
	 * Exceptions from the registry lookup are logged through EcorePlugin rather than thrown, so
	 * the caller always receives a factory.
	 */
	public static JDBCFactory init() {
		try {
			// getEFactory looks up the package registered under this namespace URI and returns
			// that package's factory.
			JDBCFactory theJDBCFactory = (JDBCFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.bsdn.org/projects/dorado-jdbc-addon"); 
			if (theJDBCFactory != null) {
				return theJDBCFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		// Fallback used when the registry held nothing for the URI or the lookup failed.
		return new JDBCFactoryImpl();
	}

	public EObject create(EClass eClass) {
		// IDs 0 and 2 to 5 are the concrete classes; ID 1, the abstract columns holder, falls to
		// the default case and throws.
		switch (eClass.getClassifierID()) {
			case 0: return createJdbcColumn();
			case 2: return createTable();
			case 3: return createSqlView();
			case 4: return createJdbcNode();
			case 5: return createIResource();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public Object createFromString(EDataType eDataType, String initialValue) {
		// Only data type IDs 6 (SpringResource) and 7 (EObject) are accepted; class IDs 0 to 5
		// reach the default case and throw.
		switch (eDataType.getClassifierID()) {
			case 6:
				return createSpringResourceFromString(eDataType, initialValue);
			case 7:
				return createEObjectFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Mirrors createFromString, using the same two data type IDs.
		switch (eDataType.getClassifierID()) {
			case 6:
				return convertSpringResourceToString(eDataType, instanceValue);
			case 7:
				return convertEObjectToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public JdbcColumn createJdbcColumn() {
		JdbcColumnImpl jdbcColumn = new JdbcColumnImpl();
		return jdbcColumn;
	}

	public Table createTable() {
		TableImpl table = new TableImpl();
		return table;
	}

	public SqlView createSqlView() {
		SqlViewImpl sqlView = new SqlViewImpl();
		return sqlView;
	}

	public JdbcNode createJdbcNode() {
		JdbcNodeImpl jdbcNode = new JdbcNodeImpl();
		return jdbcNode;
	}

	public IResource createIResource() {
		IResourceImpl iResource = new IResourceImpl();
		return iResource;
	}

	public Resource createSpringResourceFromString(EDataType eDataType, String initialValue) {
		// Uses EFactoryImpl's generic string conversion for the Resource instance class and casts
		// the result to Resource.
		return (Resource)super.createFromString(eDataType, initialValue);
	}

	public String convertSpringResourceToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public EObject createEObjectFromString(EDataType eDataType, String initialValue) {
		// Same generic conversion as for SpringResource, with the result cast to EObject.
		return (EObject)super.createFromString(eDataType, initialValue);
	}

	public String convertEObjectToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public JDBCPackage getJDBCPackage() {
		// Returns the package this factory belongs to, cast to the JDBC package interface.
		return (JDBCPackage)getEPackage();
	}

	/**
	 * Static shortcut to the package singleton; getJDBCPackage instead returns the package tied to
	 * this particular factory instance.
	 */
	@Deprecated
	public static JDBCPackage getPackage() {
		return JDBCPackage.eINSTANCE;
	}
}
