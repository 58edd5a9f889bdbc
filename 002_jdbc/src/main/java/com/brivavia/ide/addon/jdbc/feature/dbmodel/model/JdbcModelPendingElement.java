/*
 * Holds no state of its own; only the fixed label is passed on.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.model;

/**
 * 绑定数据库时显示Pending...内容的model
 */
public class JdbcModelPendingElement extends JdbcModelElement {
	public JdbcModelPendingElement() {
		super("Pending...");
	}
}
