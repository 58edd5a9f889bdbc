package com.brivavia.ide.common.editor.util;

/**
 * One "name:value" style of a layout or layout constraint string, with the choices, default and
 * editor type the rule gives for it.
 */
public class LayoutStyle {
	private String name;
	private String value;
	private String[] enumValues;
	private Object defaultValue;
	private String type;

	public LayoutStyle(String name) {
		this(name, "");
	}

	public LayoutStyle(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String[] getEnumValues() {
		return enumValues;
	}

	public void setEnumValues(String[] enumValues) {
		this.enumValues = enumValues;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
