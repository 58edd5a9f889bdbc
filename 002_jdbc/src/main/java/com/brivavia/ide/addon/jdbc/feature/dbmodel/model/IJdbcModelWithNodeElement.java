/*
 * Contract for model elements that expose a backing DOM Node.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.model;

import org.w3c.dom.Node;

public interface IJdbcModelWithNodeElement {
	Node getNode();
}
