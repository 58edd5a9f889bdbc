package com.brivavia.ide.core.editor.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.Position;

/**
 * An element of a parsed document: its name, attributes, children and the position of its
 * whole text (start tag to end tag) in the source document.
 */
public class DoradoXMLElement {
	private final String name;
	private final Map<String, String> attributes = new HashMap<String, String>();
	private final List<DoradoXMLElement> elementChildren = new ArrayList<DoradoXMLElement>();
	private DoradoXMLElement parent;
	private Position position;

	public DoradoXMLElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public DoradoXMLElement getParent() {
		return parent;
	}

	public void addChildElement(DoradoXMLElement child) {
		child.parent = this;
		elementChildren.add(child);
	}

	public List<DoradoXMLElement> getElementChildren() {
		return elementChildren;
	}

	public void setAttribute(String attributeName, String value) {
		attributes.put(attributeName, value);
	}

	/**
	 * Null when the element has no such attribute.
	 */
	public String getAttributeValue(String attributeName) {
		return attributes.get(attributeName);
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}
}
