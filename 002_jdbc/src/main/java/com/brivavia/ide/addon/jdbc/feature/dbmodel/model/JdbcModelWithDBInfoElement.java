/*
 * Element pairing a display name with an untyped database info object supplied at construction.
 * getDBInfo returns that object as given.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.model;

public class JdbcModelWithDBInfoElement extends JdbcModelElement implements IJdbcModelWithDBInfoElement{
	Object dbInfo;
	public JdbcModelWithDBInfoElement(String displayName,Object dbInfo) {
		super(displayName);
		this.dbInfo=dbInfo;
	}
	public Object getDBInfo() {
		return dbInfo;
	}
}
