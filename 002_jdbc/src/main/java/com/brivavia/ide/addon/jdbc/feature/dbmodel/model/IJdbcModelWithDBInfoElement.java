/*
 * Contract for model elements that carry untyped database information.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.model;

public interface IJdbcModelWithDBInfoElement {
	Object getDBInfo();
}
