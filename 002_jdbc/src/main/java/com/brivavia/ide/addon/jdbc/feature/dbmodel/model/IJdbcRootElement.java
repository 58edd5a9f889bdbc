/*
 * Marker interface with no methods, used to tag root elements.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.model;

public interface IJdbcRootElement{
}
