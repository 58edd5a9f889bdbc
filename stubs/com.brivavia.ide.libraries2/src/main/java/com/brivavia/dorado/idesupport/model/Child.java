/* Stand-in for the web framework's runtime: a kind of child node a rule accepts. */
package com.brivavia.dorado.idesupport.model;

public class Child {
	String name;
	Rule rule;
	boolean aggregated;

	public String getName() {
		return name;
	}

	public Rule getRule() {
		return rule;
	}

	/** Several children of this kind may appear (a list rather than a single node). */
	public boolean isAggregated() {
		return aggregated;
	}
}
