/*
 * Holds the fully qualified class name of the JDBC IDE host as a constant.
 */
package com.brivavia.ide.common.editor.actions;

public interface IDoradoJdbcRobotAction {
	public static final String JDBC_ACTION_CLASS_NAME="com.brivavia.dorado.jdbc.ide.JdbcIdeHost";
}
