/*
 * Holds one section entry in public, mutable fields with plain accessors.
 */
package com.brivavia.ide.core.properties.model;

import java.util.ArrayList;
import java.util.List;

public class SectionProperty {
	public Object property;
	/**
	 * Starts as an empty ArrayList, so getEntities returns a list rather than null unless
	 * setEntities is given null.
	 */
	public  List entities=new ArrayList();
	public String value;
	
	public List getEntities() {
		return entities;
	}

	public Object getProperty() {
		return property;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setEntities(List entities) {
		this.entities = entities;
	}

	public void setProperty(Object property) {
		this.property = property;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
}
