package com.brivavia.ide.addon.jdbc.model.meta;

import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.addon.jdbc.model.SqlView;
import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.addon.jdbc.model.impl.JDBCFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * @see com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage
 */
public interface JDBCFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 */
	JDBCFactory eINSTANCE = JDBCFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Jdbc Column</em>'.
	 * @return a new object of class '<em>Jdbc Column</em>'.
	 */
	JdbcColumn createJdbcColumn();

	/**
	 * Returns a new object of class '<em>Table</em>'.
	 * @return a new object of class '<em>Table</em>'.
	 */
	Table createTable();

	/**
	 * Returns a new object of class '<em>Sql View</em>'.
	 * @return a new object of class '<em>Sql View</em>'.
	 */
	SqlView createSqlView();

	/**
	 * Returns a new object of class '<em>Jdbc Node</em>'.
	 * @return a new object of class '<em>Jdbc Node</em>'.
	 */
	JdbcNode createJdbcNode();

	/**
	 * Returns a new object of class '<em>IResource</em>'.
	 * @return a new object of class '<em>IResource</em>'.
	 */
	IResource createIResource();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	JDBCPackage getJDBCPackage();

} //JDBCFactory
