package com.brivavia.ide.addon.jdbc._tmp;

/**
 * One name/value argument of a JDBC robot service; a null value makes it a bare flag.
 */
public class JdbcRobotArg {
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
