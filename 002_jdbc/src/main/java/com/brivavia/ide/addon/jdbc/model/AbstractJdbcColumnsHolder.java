/*
 * Model interface for EMF objects that hold an ordered list of JdbcColumn objects.
 */
package com.brivavia.ide.addon.jdbc.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface AbstractJdbcColumnsHolder extends EObject {
	EList<JdbcColumn> getColumns();
}
