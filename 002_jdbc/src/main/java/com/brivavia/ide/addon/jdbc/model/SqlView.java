/*
 * Columns holder that also carries a name, a query SQL string and a columns SQL string.
 */
package com.brivavia.ide.addon.jdbc.model;

public interface SqlView extends AbstractJdbcColumnsHolder {
	String getName();
	void setName(String value);
	
	String getQuerySql();
	void setQuerySql(String value);
	
	String getColumnsSql();
	void setColumnsSql(String value);
}
