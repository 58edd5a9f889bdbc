/*
 * Holds the connection settings of one named data source, read from properties by create. The name
 * selects the key prefix: "default" or null uses plain "ide.dataSource.*" keys, any other name
 * uses "ide.dataSource.<name>.*". Namespaces and debug get parsed values; the other fields are
 * copied as found, so a missing key leaves that field null.
 */
package com.brivavia.ide.addon.jdbc.feature.project;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class DataSourceConfig {
	private String name;
	private String driver;
	private String url;
	private String user;
	private String password;
	private String[] namespaces = new String[0];
	private boolean debug = false;

	public static DataSourceConfig create(String name, Properties properties) {
		// The default keys are read first and replaced wholesale for a named source, so a named
		// source does not fall back to default values; for name "report" the URL key is
		// "ide.dataSource.report.url".
		String _name = "default";
		String _url = properties.getProperty("ide.dataSource.url");
		String _driver = properties.getProperty("ide.dataSource.driver");
		String _namespaces = properties.getProperty("ide.dataSource.namespaces");
		String _user = properties.getProperty("ide.dataSource.user");
		String _password = properties.getProperty("ide.dataSource.password");
		String _debug = properties.getProperty("ide.dataSource.debug");
		if (name != null && !"default".equals(name)) {
			_name = name;
			_url = properties.getProperty("ide.dataSource." + _name + ".url");
			_driver = properties.getProperty("ide.dataSource." + _name + ".driver");
			_namespaces = properties.getProperty("ide.dataSource." + _name + ".namespaces");
			_user = properties.getProperty("ide.dataSource." + _name + ".user");
			_password = properties.getProperty("ide.dataSource." + _name + ".password");
			_debug = properties.getProperty("ide.dataSource." + _name + ".debug");
		}
		DataSourceConfig config = new DataSourceConfig(_name);
		config.setUrl(_url);
		config.setDriver(_driver);
		// StringUtils.split drops empty tokens, so "a,,b" gives [a, b]; a missing key gives an
		// empty array.
		config.setNamespaces(_namespaces == null ? new String[0] : StringUtils.split(_namespaces, ','));
		config.setUser(_user);
		config.setPassword(_password);
		// A missing or empty value keeps the default false; only "true", in any case, turns debug
		// on, and "yes" gives false.
		if (_debug != null && _debug.length() > 0) {
			if ("true".equalsIgnoreCase(_debug)) {
				config.setDebug(true);
			} else {
				config.setDebug(false);
			}
		}
		return config;
	}

	public DataSourceConfig(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String[] getNamespaces() {
		return namespaces;
	}

	public void setNamespaces(String[] namespaces) {
		this.namespaces = namespaces;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

}
