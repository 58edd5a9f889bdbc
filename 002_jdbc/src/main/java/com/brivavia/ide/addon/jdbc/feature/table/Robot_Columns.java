/*
 * Adds the namespace and the table name to the base robot's home and dataSource arguments. The
 * fields are read when execute builds the arguments, so the setters must be called before run.
 */
package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc._tmp.JdbcRobotArg;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcContext;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcRobot;

import java.util.List;

/**
 * Runs the "showTable" service: the columns (name, jdbcType, isKey, remarks) of one table of the
 * context's current data source.
 */
public class Robot_Columns extends AbstractJdbcRobot<AbstractJdbcContext> {
	private String namespace;
	private String tableName;

	public Robot_Columns(AbstractJdbcContext ICTX) {
		super(ICTX);
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@Override
	protected List<JdbcRobotArg> getJdbcRobotArgs() throws Exception {
		List<JdbcRobotArg> args = super.getJdbcRobotArgs();
		// A null or empty namespace is left out, so the host's map then has no namespace key at
		// all.
		if (namespace != null && namespace.length() > 0) {
			JdbcRobotArg arg = new JdbcRobotArg();
			arg.setName("namespace");
			arg.setValue(namespace);
			args.add(arg);
		}
		// The table name is always sent; a null one reaches the host's map as a null value.
		JdbcRobotArg arg = new JdbcRobotArg();
		arg.setName("tableName");
		arg.setValue(tableName);
		args.add(arg);
		return args;
	}

	@Override
	protected String getService() {
		return "showTable";
	}
}
