/*
 * EMF model object describing one column through five plain attributes: column name, SQL text,
 * JDBC type string, key flag and remarks.
 */
package com.brivavia.ide.addon.jdbc.model;

import org.eclipse.emf.ecore.EObject;

public interface JdbcColumn extends EObject {
	String getColumnName();
	void setColumnName(String value);
	
	String getSql();
	void setSql(String value);
	
	String getJdbcType();
	void setJdbcType(String value);
	
	boolean isKey();
	void setKey(boolean value);
	
	String getRemarks();
	void setRemarks(String value);
}
