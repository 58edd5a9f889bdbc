/* Stand-in for the web framework's runtime: all rules of a .rules file, by name. */
package com.brivavia.dorado.idesupport.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class RuleSet {
	Map<String, Rule> rules = new LinkedHashMap<String, Rule>();

	public Map<String, Rule> getRuleMap() {
		return rules;
	}

	public Rule getRule(String name) {
		return rules.get(name);
	}
}
