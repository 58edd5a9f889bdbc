/*
 * JdbcColumnImpl holds five column attributes (name, sql, JDBC type, key flag, remarks) as plain
 * fields. Each setter replaces its field and, when listeners want it, sends an EMF SET
 * notification carrying the old and new values. The reflective eGet, eSet, eUnset and eIsSet
 * dispatch on JDBCPackage feature IDs 0 to 4 to the same accessors. Generic EMF code and typed
 * calls therefore share one path and the same notification behavior.
 */
package com.brivavia.ide.addon.jdbc.model.impl;

import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class JdbcColumnImpl extends EObjectImpl implements JdbcColumn {
	/**
	 * The default value of the '{@link #getColumnName() <em>Column Name</em>}' attribute.
	 * @see #getColumnName()
	 */
	protected static final String COLUMN_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getColumnName() <em>Column Name</em>}' attribute.
	 * @see #getColumnName()
	 */
	protected String columnName = COLUMN_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getSql() <em>Sql</em>}' attribute.
	 * @see #getSql()
	 */
	protected static final String SQL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSql() <em>Sql</em>}' attribute.
	 * @see #getSql()
	 */
	protected String sql = SQL_EDEFAULT;

	/**
	 * The default value of the '{@link #getJdbcType() <em>Jdbc Type</em>}' attribute.
	 * @see #getJdbcType()
	 */
	protected static final String JDBC_TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getJdbcType() <em>Jdbc Type</em>}' attribute.
	 * @see #getJdbcType()
	 */
	protected String jdbcType = JDBC_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #isKey() <em>Key</em>}' attribute.
	 * @see #isKey()
	 */
	protected static final boolean KEY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isKey() <em>Key</em>}' attribute.
	 * @see #isKey()
	 */
	protected boolean key = KEY_EDEFAULT;

	/**
	 * The default value of the '{@link #getRemarks() <em>Remarks</em>}' attribute.
	 * @see #getRemarks()
	 */
	protected static final String REMARKS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRemarks() <em>Remarks</em>}' attribute.
	 * @see #getRemarks()
	 */
	protected String remarks = REMARKS_EDEFAULT;

	/**
	 * The constructor is protected, so only subclasses and this package can call it; JDBCFactory
	 * declares createJdbcColumn as the way to obtain instances.
	 */
	protected JdbcColumnImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reading JDBCPackage.Literals forces that interface to initialize, and its constants are
		// filled from JDBCPackage.eINSTANCE, so the package is set up before this EClass is
		// returned.
		return JDBCPackage.Literals.JDBC_COLUMN;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String newColumnName) {
		// The old value is captured before assignment so the notification can report both values.
		// No equality check is made, so setting "ID" over "ID" still notifies when listeners
		// exist.
		String oldColumnName = columnName;
		columnName = newColumnName;
		// eNotificationRequired is true only when adapters are attached and delivery is enabled,
		// so no notification object is built otherwise.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.JDBC_COLUMN__COLUMN_NAME, oldColumnName, columnName));
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String newSql) {
		String oldSql = sql;
		sql = newSql;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.JDBC_COLUMN__SQL, oldSql, sql));
	}

	public String getJdbcType() {
		return jdbcType;
	}

	public void setJdbcType(String newJdbcType) {
		String oldJdbcType = jdbcType;
		jdbcType = newJdbcType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.JDBC_COLUMN__JDBC_TYPE, oldJdbcType, jdbcType));
	}

	public boolean isKey() {
		return key;
	}

	/**
	 * The same capture-then-notify order as the string setters, carrying the two booleans.
	 */
	public void setKey(boolean newKey) {
		boolean oldKey = key;
		key = newKey;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.JDBC_COLUMN__KEY, oldKey, key));
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String newRemarks) {
		String oldRemarks = remarks;
		remarks = newRemarks;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.JDBC_COLUMN__REMARKS, oldRemarks, remarks));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case JDBCPackage.JDBC_COLUMN__COLUMN_NAME:
				return getColumnName();
			case JDBCPackage.JDBC_COLUMN__SQL:
				return getSql();
			case JDBCPackage.JDBC_COLUMN__JDBC_TYPE:
				return getJdbcType();
			case JDBCPackage.JDBC_COLUMN__KEY:
				// The primitive result is autoboxed to Boolean, because eGet returns Object.
				return isKey();
			case JDBCPackage.JDBC_COLUMN__REMARKS:
				return getRemarks();
		}
		// Feature IDs outside 0 to 4 are left to EObjectImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case JDBCPackage.JDBC_COLUMN__COLUMN_NAME:
				setColumnName((String)newValue);
				return;
			case JDBCPackage.JDBC_COLUMN__SQL:
				setSql((String)newValue);
				return;
			case JDBCPackage.JDBC_COLUMN__JDBC_TYPE:
				setJdbcType((String)newValue);
				return;
			case JDBCPackage.JDBC_COLUMN__KEY:
				// The Boolean cast unboxes into setKey, so callers must pass a non-null Boolean;
				// null throws NullPointerException.
				setKey((Boolean)newValue);
				return;
			case JDBCPackage.JDBC_COLUMN__REMARKS:
				setRemarks((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case JDBCPackage.JDBC_COLUMN__COLUMN_NAME:
				// Unset goes through the setter, so listeners see the reset as an ordinary SET
				// back to the default.
				setColumnName(COLUMN_NAME_EDEFAULT);
				return;
			case JDBCPackage.JDBC_COLUMN__SQL:
				setSql(SQL_EDEFAULT);
				return;
			case JDBCPackage.JDBC_COLUMN__JDBC_TYPE:
				setJdbcType(JDBC_TYPE_EDEFAULT);
				return;
			case JDBCPackage.JDBC_COLUMN__KEY:
				setKey(KEY_EDEFAULT);
				return;
			case JDBCPackage.JDBC_COLUMN__REMARKS:
				setRemarks(REMARKS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case JDBCPackage.JDBC_COLUMN__COLUMN_NAME:
				// Because the default is null, this reduces to columnName != null; an empty string
				// "" counts as set.
				return COLUMN_NAME_EDEFAULT == null ? columnName != null : !COLUMN_NAME_EDEFAULT.equals(columnName);
			case JDBCPackage.JDBC_COLUMN__SQL:
				return SQL_EDEFAULT == null ? sql != null : !SQL_EDEFAULT.equals(sql);
			case JDBCPackage.JDBC_COLUMN__JDBC_TYPE:
				return JDBC_TYPE_EDEFAULT == null ? jdbcType != null : !JDBC_TYPE_EDEFAULT.equals(jdbcType);
			case JDBCPackage.JDBC_COLUMN__KEY:
				// For the key flag, true counts as set and false does not, since false is the
				// default.
				return key != KEY_EDEFAULT;
			case JDBCPackage.JDBC_COLUMN__REMARKS:
				return REMARKS_EDEFAULT == null ? remarks != null : !REMARKS_EDEFAULT.equals(remarks);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the base text, without its unresolved attribute values.
		if (eIsProxy()) return super.toString();

		// The result looks like the base text followed by " (columnName: ID, sql: null, jdbcType:
		// INTEGER, key: true, remarks: null)"; null fields print as "null".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (columnName: ");
		result.append(columnName);
		result.append(", sql: ");
		result.append(sql);
		result.append(", jdbcType: ");
		result.append(jdbcType);
		result.append(", key: ");
		result.append(key);
		result.append(", remarks: ");
		result.append(remarks);
		result.append(')');
		return result.toString();
	}

} //JdbcColumnImpl
