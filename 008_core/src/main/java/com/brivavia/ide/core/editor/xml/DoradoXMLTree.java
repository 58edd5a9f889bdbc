package com.brivavia.ide.core.editor.xml;

/**
 * Holder for the root element of a parsed document; the root may be null until it is set.
 */
public class DoradoXMLTree {
	private DoradoXMLElement rootElement;

	public DoradoXMLElement getRootElement() {
		return rootElement;
	}

	public void setRootElement(DoradoXMLElement rootElement) {
		this.rootElement = rootElement;
	}
	
}
