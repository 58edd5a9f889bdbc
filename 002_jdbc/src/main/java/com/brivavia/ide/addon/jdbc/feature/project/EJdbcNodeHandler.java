/*
 * SAX handler that copies out the XML of the first element whose tag equals the given type and
 * whose name attribute equals the given name, then turns that fragment into an EObject. While
 * capturing it re-serialises start tags, attributes, text and end tags into a buffer; getResult
 * prefixes an XML declaration and hands the text to ModelFactory. Parsing must run before
 * getResult, since the buffer is created in startDocument.
 */
package com.brivavia.ide.addon.jdbc.feature.project;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.XMLUtils;

import java.util.Objects;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * 描述：根据抽象标识和名字查找EObject对象的节点处理对象
 * 
 */
public class EJdbcNodeHandler extends DefaultHandler {
	private final String XML_Header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private StringBuilder nodeBuilder = null;
	private String nodeName;
	private String nodeType;

	/**
	 * Found stays true for the rest of the parse, so only the first match is captured; processing
	 * is true only while inside it.
	 */
	private boolean flag_nodeFound = false;
	private boolean flag_processing = false;

	public EJdbcNodeHandler(String nodeType, String nodeName) {
		this.nodeType = nodeType;
		this.nodeName = nodeName;
	}

	public void startDocument() throws SAXException {
		// Parsing documents.
		this.nodeBuilder = new StringBuilder(1000);

		this.flag_nodeFound = false;
		this.flag_processing = false;
	}

	public void endDocument() throws SAXException {
		// Parsing complete.

	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if (flag_processing == false && flag_nodeFound == false) {

			String nodeTypeArg = qName;
			String nodeNameArg = attributes.getValue("name");

			// Objects.equals lets a null name match an element with no name attribute.
			if (nodeType.equals(nodeTypeArg) && Objects.equals(nodeName, nodeNameArg)) {
				flag_nodeFound = true;
				flag_processing = true;
			}
		}

		if (flag_processing) {
			nodeBuilder.append('<').append(qName);

			for (int i = 0; i < attributes.getLength(); i++) {
				String nodeNameArg = attributes.getQName(i);
				String nodeValueArg = attributes.getValue(i);
				nodeBuilder.append(' ').append(nodeNameArg).append('=').append('"').append(XMLUtils.entitize(nodeValueArg)).append('"');
			}

			// Every element is written as an open and close pair, so empty elements are never
			// self-closed.
			nodeBuilder.append('>');

			return;
		}

	}

	public void endElement(String uri, String localName, String qName) throws SAXException {

		if (flag_processing) {

			nodeBuilder.append('<').append('/').append(qName).append('>');

			// Capture ends at the first closing tag whose name equals the searched type, which is
			// normally the matched element's own end tag.
			if (nodeType.equals(qName)) {
				flag_processing = false;
			}

		}

	}

	public void characters(char[] ch, int start, int length) throws SAXException {

		if (flag_processing) {

			// Only the given slice of the parser's buffer is copied, and text is escaped again so
			// the rebuilt XML stays well formed.
			char[] textChars = new char[length];
			System.arraycopy(ch, start, textChars, 0, length);
			String text = String.valueOf(textChars);
			text = XMLUtils.entitize(text);

			nodeBuilder.append(text);
			return;
		}

	}

	public EObject getResult(IAdaptable adaptable) {
		EObject EObject = null;

		int length = nodeBuilder.length();
		// An empty buffer means no match, so the result is null.
		if (length > 0) {
			StringBuilder builder = new StringBuilder(XML_Header.length() + length + 10);

			builder.append(XML_Header).append('\n').append(nodeBuilder);
			String nodeXml = builder.toString();

			EObject = ModelFactory.createEObject(nodeXml, adaptable);

		}

		return EObject;
	}

}
