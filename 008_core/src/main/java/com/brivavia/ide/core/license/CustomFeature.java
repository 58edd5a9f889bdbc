package com.brivavia.ide.core.license;

/**
 * A custom licence feature sent with a registration: a name and its value.
 */
public class CustomFeature {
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
