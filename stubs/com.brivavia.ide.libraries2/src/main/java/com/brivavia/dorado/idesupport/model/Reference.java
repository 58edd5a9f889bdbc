/* Stand-in for the web framework's runtime: a property whose value names another node (rule, and the property holding the name). */
package com.brivavia.dorado.idesupport.model;

public class Reference {
	Rule rule;
	String property;

	public Rule getRule() {
		return rule;
	}

	public String getProperty() {
		return property;
	}
}
