/*
 * Wraps one rule Property. Each getter passes straight through to it, except getDefaultValue,
 * which turns the default into text.
 */
package com.brivavia.ide.core.config;

import com.brivavia.dorado.idesupport.model.Property;

/**
 * @description 属性元数据：EAttribute所对应规则Property的类型、编辑器、枚举值、缺省值等
 */
public class DoradoAttributeMeta {
	/**
	 * DoradoRulesConfig makes one for each attribute a rule declares, and a new one when a rule's
	 * own property replaces an inherited one.
	 */
	private final Property prop;

	public DoradoAttributeMeta(Property prop) {
		this.prop = prop;
	}

	public Property getProp() {
		return prop;
	}

	public String getType() {
		return prop.getType();
	}

	public String getEditor() {
		return prop.getEditor();
	}

	public String[] getEnumValues() {
		return prop.getEnumValues();
	}

	/**
	 * The default as text, since every attribute holds a String.
	 */
	public Object getDefaultValue() {
		Object value = prop.getDefaultValue();
		// An Integer default of 10 becomes "10"; a missing default stays null instead of becoming
		// the text "null".
		return value == null ? null : String.valueOf(value);
	}

	public boolean isDeprecated() {
		return prop.isDeprecated();
	}

	public boolean isVisible() {
		return prop.isVisible();
	}

	public int getHighlight() {
		return prop.getHighlight();
	}
}
