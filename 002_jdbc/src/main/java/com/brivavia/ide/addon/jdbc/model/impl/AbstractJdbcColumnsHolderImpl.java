/*
 * Base EMF implementation of the columns list that tables and SQL views share, exposed both
 * through getColumns and through EMF's reflective feature API. The list is created lazily on the
 * first getColumns call. eGet, eSet, eUnset and eIsSet route feature ID 0 to that list and pass
 * every other ID to EObjectImpl. Subclasses therefore number their own features from 1 upward,
 * which matches the feature IDs that JDBCPackageImpl assigns to Table and SqlView.
 */
package com.brivavia.ide.addon.jdbc.model.impl;

import com.brivavia.ide.addon.jdbc.model.AbstractJdbcColumnsHolder;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCPackage;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

public abstract class AbstractJdbcColumnsHolderImpl extends EObjectImpl implements AbstractJdbcColumnsHolder {
	/**
	 * Stays null until the first getColumns call; eIsSet reads the field directly, so checking it
	 * never creates the list.
	 */
	protected EList< JdbcColumn> columns;

	protected AbstractJdbcColumnsHolderImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return JDBCPackage.Literals.ABSTRACT_JDBC_COLUMNS_HOLDER;
	}

	public EList< JdbcColumn> getColumns() {
		// Builds a non-containment resolving list, so adding a column leaves its container
		// unchanged. The 0 is the feature ID used in change notifications.
		if(columns == null)
			columns = new EObjectResolvingEList<JdbcColumn>(JdbcColumn.class, this, 0);
		return columns;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getColumns();
		default:
			return super.eGet(featureID, resolve, coreType);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			// eSet replaces the whole list by clearing it and then adding everything in newValue,
			// so newValue must be a Collection or the cast fails.
			getColumns().clear();
			getColumns().addAll((Collection< ? extends  JdbcColumn>)newValue);
			return;
		default:
			super.eSet(featureID, newValue);
		}
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			// Unsetting only empties the list; the list object itself stays allocated.
			getColumns().clear();
			return;
		default:
			super.eUnset(featureID);
		}
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			// An empty list counts as unset, the same as a list that was never created.
			return columns != null && !columns.isEmpty();
		default:
			return super.eIsSet(featureID);
		}
	}
}
