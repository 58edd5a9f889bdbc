/*
 * Keeps a table's name, native table name and remarks as nullable strings on top of what
 * AbstractJdbcColumnsHolderImpl holds. Setters store the new value and, only when listeners are
 * attached, send a SET notification with the old and new values. The reflective eGet, eSet, eUnset
 * and eIsSet map the three TABLE feature IDs onto those accessors and defer every other ID to the
 * superclass.
 */
package com.brivavia.ide.addon.jdbc.model.impl;

import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * EMF model object of a database table picked in the Table wizard: name, native table and remarks
 * beside the inherited columns.
 */
public class TableImpl extends AbstractJdbcColumnsHolderImpl implements Table {
	protected String name;
	/**
	 * Held separately from name; the two may differ, and nothing here keeps them in step.
	 */
	protected String nativeTable;
	protected String remarks;

	protected TableImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return JDBCPackage.Literals.TABLE;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.TABLE__NAME, oldName, name));
	}

	public String getNativeTable() {
		return nativeTable;
	}

	public void setNativeTable(String newNativeTable) {
		String oldNativeTable = nativeTable;
		nativeTable = newNativeTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.TABLE__NATIVE_TABLE, oldNativeTable, nativeTable));
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String newRemarks) {
		String oldRemarks = remarks;
		remarks = newRemarks;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, JDBCPackage.TABLE__REMARKS, oldRemarks, remarks));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case JDBCPackage.TABLE__NAME: return getName();
			case JDBCPackage.TABLE__NATIVE_TABLE: return getNativeTable();
			case JDBCPackage.TABLE__REMARKS: return getRemarks();
		}
		// IDs not listed here reach the superclass, which serves the inherited features.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case JDBCPackage.TABLE__NAME: setName((String)newValue); return;
			case JDBCPackage.TABLE__NATIVE_TABLE: setNativeTable((String)newValue); return;
			case JDBCPackage.TABLE__REMARKS: setRemarks((String)newValue); return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			// Unset writes null for all three attributes, matching their null defaults, so eIsSet
			// answers false afterwards.
			case JDBCPackage.TABLE__NAME: setName(null); return;
			case JDBCPackage.TABLE__NATIVE_TABLE: setNativeTable(null); return;
			case JDBCPackage.TABLE__REMARKS: setRemarks(null); return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case JDBCPackage.TABLE__NAME: return name != null;
			case JDBCPackage.TABLE__NATIVE_TABLE: return nativeTable != null;
			// An empty remarks string still counts as set; only null is unset.
			case JDBCPackage.TABLE__REMARKS: return remarks != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		return super.toString() + " (name: " + name + ", nativeTable: " + nativeTable + ", remarks: " + remarks + ')';
	}
}
