/*
 * Stores a view's name, query SQL and columns SQL as three nullable strings on top of what
 * AbstractJdbcColumnsHolderImpl holds. Each setter records the previous value and notifies
 * attached listeners with a SET event. The reflective switches route the three SQL_VIEW feature
 * IDs to those accessors and pass every other ID, including inherited features, up to the
 * superclass. All three attributes default to null, so eIsSet is a plain null check.
 */
package com.brivavia.ide.addon.jdbc.model.impl;

import com.brivavia.ide.addon.jdbc.model.SqlView;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * EMF model object of a SqlView being built in its wizard: name, query SQL and the SQL its
 * columns are read from, beside the inherited columns.
 */
public class SqlViewImpl extends AbstractJdbcColumnsHolderImpl implements SqlView {
	protected String name;
	protected String querySql;
	/**
	 * Kept apart from querySql; nothing here derives one from the other, so both must be set
	 * separately.
	 */
	protected String columnsSql;

	protected SqlViewImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return JDBCPackage.Literals.SQL_VIEW;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.SQL_VIEW__NAME, oldName, name));
	}

	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String newQuerySql) {
		String oldQuerySql = querySql;
		querySql = newQuerySql;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.SQL_VIEW__QUERY_SQL, oldQuerySql, querySql));
	}

	public String getColumnsSql() {
		return columnsSql;
	}

	public void setColumnsSql(String newColumnsSql) {
		String oldColumnsSql = columnsSql;
		columnsSql = newColumnsSql;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.SQL_VIEW__COLUMNS_SQL, oldColumnsSql, columnsSql));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case JDBCPackage.SQL_VIEW__NAME: return getName();
			case JDBCPackage.SQL_VIEW__QUERY_SQL: return getQuerySql();
			case JDBCPackage.SQL_VIEW__COLUMNS_SQL: return getColumnsSql();
		}
		// Any other ID, such as one for an inherited column feature, is answered by
		// AbstractJdbcColumnsHolderImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case JDBCPackage.SQL_VIEW__NAME: setName((String)newValue); return;
			case JDBCPackage.SQL_VIEW__QUERY_SQL: setQuerySql((String)newValue); return;
			case JDBCPackage.SQL_VIEW__COLUMNS_SQL: setColumnsSql((String)newValue); return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			// Unset stores null through the setters, so a notification fires and eIsSet afterwards
			// reports false; an empty string, by contrast, still counts as set.
			case JDBCPackage.SQL_VIEW__NAME: setName(null); return;
			case JDBCPackage.SQL_VIEW__QUERY_SQL: setQuerySql(null); return;
			case JDBCPackage.SQL_VIEW__COLUMNS_SQL: setColumnsSql(null); return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case JDBCPackage.SQL_VIEW__NAME: return name != null;
			case JDBCPackage.SQL_VIEW__QUERY_SQL: return querySql != null;
			case JDBCPackage.SQL_VIEW__COLUMNS_SQL: return columnsSql != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		// The full SQL texts are appended, so the result can be as long as the queries themselves.
		return super.toString() + " (name: " + name + ", querySql: " + querySql + ", columnsSql: " + columnsSql + ')';
	}
}
