/* Stand-in for the web framework's runtime: the definition of one kind of node (its properties, events, children). */
package com.brivavia.dorado.idesupport.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Rule {
	String name;
	String nodeName;
	String type;
	String label;
	String category;
	String reserve;
	boolean isAbstract;
	boolean visible = true;
	boolean deprecated;
	boolean autoGenerateId;
	int clientTypes;
	String[] robots;
	Rule[] parents;
	Rule[] subRules = new Rule[0];
	Map<String, Property> properties = new LinkedHashMap<String, Property>();
	Map<String, ClientEvent> clientEvents = new LinkedHashMap<String, ClientEvent>();
	Map<String, Child> children = new LinkedHashMap<String, Child>();

	public String getName() {
		return name;
	}

	public String getNodeName() {
		return nodeName;
	}

	/** Java class of the node. */
	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public String getCategory() {
		return category;
	}

	public String getReserve() {
		return reserve;
	}

	public boolean isAbstract() {
		return isAbstract;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public boolean isAutoGenerateId() {
		return autoGenerateId;
	}

	public int getClientTypes() {
		return clientTypes;
	}

	/** Names of the web application's robots that work on this node, or null. */
	public String[] getRobots() {
		return robots;
	}

	/** Direct parent rules, or null. */
	public Rule[] getParents() {
		return parents;
	}

	/** Rules that name this one as a parent. */
	public Rule[] getSubRules() {
		return subRules;
	}

	/** Own and inherited properties. */
	public Map<String, Property> getProperties() {
		return properties;
	}

	public Property getProperty(String name) {
		return properties.get(name);
	}

	public Map<String, ClientEvent> getClientEvents() {
		return clientEvents;
	}

	public Map<String, Child> getChildren() {
		return children;
	}

	/** The child of that name, else the child whose rule the named rule descends from. */
	public Child getChild(String name) {
		Child child = children.get(name);
		if (child == null) {
			for (Child c : children.values()) {
				if (c.rule.isAncestorOf(name)) {
					return c;
				}
			}
		}
		return child;
	}

	private boolean isAncestorOf(String ruleName) {
		for (Rule sub : subRules) {
			if (sub.name.equals(ruleName) || sub.isAncestorOf(ruleName)) {
				return true;
			}
		}
		return false;
	}
}
