/*
 * Columns holder that also carries a name, a native table name and remarks.
 */
package com.brivavia.ide.addon.jdbc.model;

public interface Table extends AbstractJdbcColumnsHolder {
	String getName();
	void setName(String value);
	
	String getNativeTable();
	void setNativeTable(String value);
	
	String getRemarks();
	void setRemarks(String value);
}
