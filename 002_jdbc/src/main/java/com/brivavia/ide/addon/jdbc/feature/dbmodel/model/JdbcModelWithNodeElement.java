package com.brivavia.ide.addon.jdbc.feature.dbmodel.model;

import org.w3c.dom.Node;

/**
 * A list entry for one element of a robot's output document, e.g. a Table node of listTables.
 */
public class JdbcModelWithNodeElement extends JdbcModelElement implements IJdbcModelWithNodeElement {
	private final Node node;

	public JdbcModelWithNodeElement(String displayName, Node node) {
		super(displayName);
		this.node = node;
	}

	public Node getNode() {
		return node;
	}
}
