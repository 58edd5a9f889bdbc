/*
 * Builds the named arguments for the "listSqlColumns" service call. The list holds the inherited
 * arguments, then the connection settings of the context's current data source, then the column
 * SQL from the context's SqlView output. Null or empty connection values are left out instead of
 * being sent blank.
 */
package com.brivavia.ide.addon.jdbc.feature.sqlView;

import com.brivavia.ide.addon.jdbc._tmp.JdbcRobotArg;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcRobot;
import com.brivavia.ide.addon.jdbc.feature.project.DataSourceConfig;

import java.util.List;

public class Robot_Columns extends AbstractJdbcRobot<InternalContext>{
	private final String service = "listSqlColumns";

	public Robot_Columns(InternalContext ICTX) {
		super(ICTX);
	}

	@Override
	protected List<JdbcRobotArg> getJdbcRobotArgs() throws Exception {
		InternalContext ICTX = getContext();
		// Appends to the base class's list, so inherited arguments come first. A current data
		// source config must already be set on the context; the page sets it when a combo entry is
		// chosen.
		List<JdbcRobotArg> jdbcRobotArgs = super.getJdbcRobotArgs();
		DataSourceConfig dataSourceConfig = ICTX.getCurrentDataSourceConfig();

		String driverStr = dataSourceConfig.getDriver();
		if (driverStr != null&& driverStr.length()>0) {
			JdbcRobotArg driver = new JdbcRobotArg();
			driver.setName("driver");
			driver.setValue(driverStr);
			jdbcRobotArgs.add(driver);
		}

		String urlStr = dataSourceConfig.getUrl();
		if (urlStr != null&& urlStr.length()>0) {
			JdbcRobotArg url = new JdbcRobotArg();
			url.setName("url");
			url.setValue(urlStr);
			jdbcRobotArgs.add(url);
		}

		String userStr = dataSourceConfig.getUser();
		if (userStr != null && userStr.length() > 0) {
			JdbcRobotArg user = new JdbcRobotArg();
			user.setName("user");
			user.setValue(userStr);
			jdbcRobotArgs.add(user);
		}

		String passwordStr = dataSourceConfig.getPassword();
		if (passwordStr != null && passwordStr.length()>0) {
			JdbcRobotArg password = new JdbcRobotArg();
			password.setName("password");
			password.setValue(passwordStr);
			jdbcRobotArgs.add(password);
		}

		// debug is a bare flag, added with a name and no value, and only when the config enables
		// debugging.
		if(dataSourceConfig.isDebug()){
			JdbcRobotArg debug = new JdbcRobotArg();
			debug.setName("debug");
			jdbcRobotArgs.add(debug);
		}

		JdbcRobotArg columnsSql = new JdbcRobotArg();
		columnsSql.setName("columnsSql");
		// Needs a non-null output, which the page creates on activation and fills with the SQL
		// text just before running this robot. Unlike the connection values, this one has no
		// emptiness check.
		columnsSql.setValue(ICTX.getOutput().getColumnsSql());
		jdbcRobotArgs.add(columnsSql);

		return jdbcRobotArgs;
	}

	@Override
	protected String getService() {
		return service;
	}
}
