/*
 * Stand-in for the web framework's runtime: reads the .rules XML form into a RuleSet.
 * <RuleSet version="..."><Rule name="" nodeName="" type="" label="" category="" parents="A,B" abstract=""
 * visible="" deprecated="" autoGenerateId="" clientTypes="desktop,touch" robots="r1,r2" reserve="">
 *   <Property name="" type="" defaultValue="" enumValues="a,b" editor="" reference="Rule#property" compositeType=""
 *     clientTypes="" highlight="" visible="" deprecated="" primitive=""> (sub-<Property> of a composite) </Property>
 *   <ClientEvent name="" parameters="self,arg" clientTypes="" deprecated=""/>
 *   <Child rule="" name="" aggregated=""/>
 * </Rule></RuleSet>
 * A rule inherits the properties, events, children, robots, type and reserve of its parents (own ones win).
 */
package com.brivavia.dorado.idesupport.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.brivavia.dorado.common.ClientType;

public class RuleSetReader {
	private final Map<String, Element> elements = new LinkedHashMap<String, Element>();
	private final Map<Rule, Boolean> resolved = new LinkedHashMap<Rule, Boolean>();
	private final RuleSet ruleSet = new RuleSet();

	public static RuleSet read(Element root) {
		return new RuleSetReader().build(root);
	}

	private RuleSet build(Element root) {
		if (!"RuleSet".equals(root.getNodeName())) {
			throw new IllegalArgumentException("Not a rule set: <" + root.getNodeName() + ">");
		}
		for (Element e : elements(root, "Rule")) {
			Rule rule = new Rule();
			rule.name = required(e, "name");
			rule.nodeName = attr(e, "nodeName", rule.name);
			rule.type = attr(e, "type", null);
			rule.label = attr(e, "label", rule.nodeName);
			rule.category = attr(e, "category", null);
			rule.reserve = attr(e, "reserve", null);
			rule.isAbstract = bool(e, "abstract", false);
			rule.visible = bool(e, "visible", true);
			rule.deprecated = bool(e, "deprecated", false);
			rule.autoGenerateId = bool(e, "autoGenerateId", false);
			rule.clientTypes = ClientType.parse(attr(e, "clientTypes", null));
			rule.robots = list(attr(e, "robots", null));
			ruleSet.rules.put(rule.name, rule);
			elements.put(rule.name, e);
		}
		for (Rule rule : ruleSet.rules.values()) {
			resolve(rule, new ArrayList<Rule>());
		}
		return ruleSet;
	}

	private void resolve(Rule rule, List<Rule> path) {
		if (resolved.containsKey(rule)) {
			return;
		}
		if (path.contains(rule)) {
			throw new IllegalArgumentException("Rule " + rule.name + " inherits from itself");
		}
		path.add(rule);
		Element e = elements.get(rule.name);
		String[] parentNames = list(attr(e, "parents", null));
		if (parentNames != null) {
			rule.parents = new Rule[parentNames.length];
			for (int i = 0; i < parentNames.length; i++) {
				Rule parent = rule(parentNames[i], rule.name);
				resolve(parent, path);
				rule.parents[i] = parent;
				Rule[] subs = new Rule[parent.subRules.length + 1];
				System.arraycopy(parent.subRules, 0, subs, 0, parent.subRules.length);
				subs[parent.subRules.length] = rule;
				parent.subRules = subs;
				rule.properties.putAll(parent.properties);
				rule.clientEvents.putAll(parent.clientEvents);
				rule.children.putAll(parent.children);
				if (rule.type == null) rule.type = parent.type;
				if (rule.reserve == null) rule.reserve = parent.reserve;
				rule.autoGenerateId |= parent.autoGenerateId && !e.hasAttribute("autoGenerateId");
				rule.robots = join(parent.robots, rule.robots);
			}
		}
		for (Element p : elements(e, "Property")) {
			Property property = property(p, null, rule.name);
			rule.properties.put(property.name, property);
		}
		for (Element c : elements(e, "ClientEvent")) {
			ClientEvent event = new ClientEvent();
			event.name = required(c, "name");
			String[] parameters = list(attr(c, "parameters", null));
			if (parameters != null) event.parameters = parameters;
			event.clientTypes = ClientType.parse(attr(c, "clientTypes", null));
			event.deprecated = bool(c, "deprecated", false);
			rule.clientEvents.put(event.name, event);
		}
		for (Element c : elements(e, "Child")) {
			Child child = new Child();
			child.rule = rule(required(c, "rule"), rule.name);
			child.name = attr(c, "name", child.rule.name);
			child.aggregated = bool(c, "aggregated", false);
			rule.children.put(child.name, child);
		}
		resolved.put(rule, Boolean.TRUE);
	}

	private Property property(Element p, Property parent, String ruleName) {
		Property property = new Property();
		property.name = required(p, "name");
		property.parentProperty = parent;
		property.type = attr(p, "type", "String");
		property.defaultValue = attr(p, "defaultValue", null);
		property.enumValues = list(attr(p, "enumValues", null));
		property.editor = attr(p, "editor", null);
		String composite = attr(p, "compositeType", null);
		property.compositeType = composite == null ? null : CompositeType.valueOf(composite);
		property.clientTypes = ClientType.parse(attr(p, "clientTypes", null));
		property.highlight = Integer.parseInt(attr(p, "highlight", "0"));
		property.visible = bool(p, "visible", true);
		property.deprecated = bool(p, "deprecated", false);
		property.primitive = bool(p, "primitive", true);
		String reference = attr(p, "reference", null);
		if (reference != null) {
			int hash = reference.indexOf('#');
			property.reference = new Reference();
			property.reference.rule = rule(hash < 0 ? reference : reference.substring(0, hash), ruleName);
			property.reference.property = hash < 0 ? "name" : reference.substring(hash + 1);
		}
		for (Element sub : elements(p, "Property")) {
			Property subProperty = property(sub, property, ruleName);
			property.properties.put(subProperty.name, subProperty);
		}
		return property;
	}

	private Rule rule(String name, String user) {
		Rule rule = ruleSet.rules.get(name);
		if (rule == null) {
			throw new IllegalArgumentException("Rule " + user + " names unknown rule " + name);
		}
		return rule;
	}

	private static List<Element> elements(Element parent, String name) {
		List<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getNodeName())) {
				result.add((Element) n);
			}
		}
		return result;
	}

	private static String attr(Element e, String name, String def) {
		return e.hasAttribute(name) ? e.getAttribute(name) : def;
	}

	private static String required(Element e, String name) {
		String value = e.getAttribute(name);
		if (value.length() == 0) {
			throw new IllegalArgumentException("<" + e.getNodeName() + "> without " + name);
		}
		return value;
	}

	private static boolean bool(Element e, String name, boolean def) {
		return e.hasAttribute(name) ? Boolean.parseBoolean(e.getAttribute(name)) : def;
	}

	private static String[] list(String text) {
		if (text == null) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		for (String s : text.split(",")) {
			if (s.trim().length() > 0) result.add(s.trim());
		}
		return result.toArray(new String[result.size()]);
	}

	private static String[] join(String[] a, String[] b) {
		if (a == null || b == null) {
			return a == null ? b : a;
		}
		List<String> result = new ArrayList<String>(java.util.Arrays.asList(a));
		for (String s : b) {
			if (!result.contains(s)) result.add(s);
		}
		return result.toArray(new String[result.size()]);
	}
}
