package com.brivavia.ide.addon.jdbc.feature.dbmodel.model;

import com.brivavia.ide.addon.jdbc._tmp.IJdbcElement;

/**
 * Base of the entries shown in the wizards' database lists: an element known by its display name.
 */
public class JdbcModelElement implements IJdbcElement {
	private final String displayName;

	public JdbcModelElement(String displayName) {
		this.displayName = displayName;
	}

	public String getName() {
		return displayName;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
