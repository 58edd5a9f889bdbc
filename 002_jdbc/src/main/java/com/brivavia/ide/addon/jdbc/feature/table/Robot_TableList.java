/*
 * Runs listTables with a namespace argument added to the base arguments. It can work on a data
 * source other than the context's current one when one is set on the robot.
 */
package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc._tmp.JdbcRobotArg;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcContext;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcRobot;
import com.brivavia.ide.addon.jdbc.feature.project.DataSourceConfig;

import java.util.List;

/**
 * Runs the "listTables" service: the tables (namespace, tableName, remarks) of one namespace of
 * the chosen data source.
 */
public class Robot_TableList extends AbstractJdbcRobot<AbstractJdbcContext> {
	private String namespace;
	private DataSourceConfig dataSourceConfig;

	public Robot_TableList(AbstractJdbcContext ICTX) {
		super(ICTX);
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public void setDataSourceConfig(DataSourceConfig dataSourceConfig) {
		this.dataSourceConfig = dataSourceConfig;
	}

	@Override
	protected DataSourceConfig getDataSourceConfig() {
		// A data source set on the robot wins. Without one, the context's current data source is
		// used, and the dataSource argument names it.
		return dataSourceConfig != null ? dataSourceConfig : super.getDataSourceConfig();
	}

	@Override
	protected List<JdbcRobotArg> getJdbcRobotArgs() throws Exception {
		List<JdbcRobotArg> args = super.getJdbcRobotArgs();
		// The namespace key is added even when the value is null or empty, unlike in
		// Robot_Columns.
		JdbcRobotArg arg = new JdbcRobotArg();
		arg.setName("namespace");
		arg.setValue(namespace);
		args.add(arg);
		return args;
	}

	@Override
	protected String getService() {
		return "listTables";
	}
}
