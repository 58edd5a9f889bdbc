package com.brivavia.ide.addon.jdbc._tmp;

/**
 * An entry of the wizards' database lists, known by its display name.
 */
public interface IJdbcElement {
	String getName();
}
