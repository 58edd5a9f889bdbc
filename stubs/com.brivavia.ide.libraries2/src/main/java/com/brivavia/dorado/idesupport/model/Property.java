/* Stand-in for the web framework's runtime: an attribute a rule's node may carry. */
package com.brivavia.dorado.idesupport.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {
	String name;
	String type;
	Object defaultValue;
	String[] enumValues;
	String editor;
	Reference reference;
	CompositeType compositeType;
	Property parentProperty;
	Map<String, Property> properties = new LinkedHashMap<String, Property>();
	int clientTypes;
	int highlight;
	boolean visible = true;
	boolean deprecated;
	boolean primitive = true;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public String[] getEnumValues() {
		return enumValues;
	}

	public String getEditor() {
		return editor;
	}

	public Reference getReference() {
		return reference;
	}

	public CompositeType getCompositeType() {
		return compositeType;
	}

	public Property getParentProperty() {
		return parentProperty;
	}

	public void setParentProperty(Property parentProperty) {
		this.parentProperty = parentProperty;
	}

	/** Sub-properties of a composite property. */
	public Map<String, Property> getProperties() {
		return properties;
	}

	public int getClientTypes() {
		return clientTypes;
	}

	public int getHighlight() {
		return highlight;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	/** Kept as an XML attribute of its node; false: written as a Property child, and no name is generated for it. */
	public boolean isPrimitive() {
		return primitive;
	}
}
