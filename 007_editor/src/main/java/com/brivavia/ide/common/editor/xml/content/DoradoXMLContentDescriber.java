package com.brivavia.ide.common.editor.xml.content;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.XMLContentDescriber;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Content describer of Dorado XML files. It reads the root element name ("rootElement") and the
 * first "clientType" attribute of the root or its children ("clientType"), then checks them
 * against the client types given as the "clientType" parameter (comma separated) in plugin.xml.
 */
public class DoradoXMLContentDescriber extends XMLContentDescriber implements IExecutableExtension {

	/** One expected client type; a file without one counts as "desktop". */
	public static class ElementToFind {
		private final String clientType;

		public ElementToFind(String clientType) {
			this.clientType = clientType.trim();
		}

		public boolean matches(String clientType) {
			return this.clientType.equalsIgnoreCase(clientType == null || clientType.length() == 0 ? "desktop" : clientType);
		}
	}

	private static final String CLIENT_TYPE = "clientType";
	private static final String ROOT_ELEMENT = "rootElement";

	protected ElementToFind[] elementsToFind;

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		String types = null;
		if (data instanceof String) {
			types = (String) data;
		} else if (data instanceof Map) {
			types = (String) ((Map) data).get(CLIENT_TYPE);
		}
		if (types != null) {
			String[] parts = types.split(",");
			elementsToFind = new ElementToFind[parts.length];
			for (int i = 0; i < parts.length; i++) {
				elementsToFind[i] = new ElementToFind(parts[i]);
			}
		}
	}

	public int describe(InputStream input, IContentDescription description) {
		try {
			byte[] bytes = input.readAllBytes();
			if (super.describe(new ByteArrayInputStream(bytes), description) == INVALID) {
				return INVALID;
			}
			return checkCriteria(new InputSource(new ByteArrayInputStream(bytes)), readProperties(new InputSource(new ByteArrayInputStream(bytes))));
		} catch (IOException e) {
			return INDETERMINATE;
		}
	}

	public int describe(Reader input, IContentDescription description) {
		try {
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[4096];
			for (int n; (n = input.read(buffer)) > 0;) {
				sb.append(buffer, 0, n);
			}
			String text = sb.toString();
			if (super.describe(new StringReader(text), description) == INVALID) {
				return INVALID;
			}
			return checkCriteria(new InputSource(new StringReader(text)), readProperties(new InputSource(new StringReader(text))));
		} catch (IOException e) {
			return INDETERMINATE;
		}
	}

	/**
	 * Valid when the file has a root element and its client type is one of the expected ones;
	 * without expected types any file is valid.
	 */
	public int checkCriteria(InputSource input, Map properties) {
		if (elementsToFind == null) {
			return VALID;
		}
		Object root = properties.get(ROOT_ELEMENT);
		if (root == null || "".equals(root)) {
			return INDETERMINATE;
		}
		for (ElementToFind element : elementsToFind) {
			if (element.matches((String) properties.get(CLIENT_TYPE))) {
				return VALID;
			}
		}
		return INDETERMINATE;
	}

	/**
	 * Parses until the first client type on the root or one of its children is found. A file
	 * that is not well-formed gives what was read before the error.
	 */
	protected Map readProperties(InputSource input) {
		final Map properties = new HashMap();
		final SAXException done = new SAXException("done");
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.newSAXParser().parse(input, new DefaultHandler() {
				int depth;

				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					if (depth++ == 0) {
						properties.put(ROOT_ELEMENT, qName);
					}
					if (depth <= 2 && attributes.getValue(CLIENT_TYPE) != null) {
						properties.put(CLIENT_TYPE, attributes.getValue(CLIENT_TYPE));
						throw done;
					}
				}

				public void endElement(String uri, String localName, String qName) {
					depth--;
				}
			});
		} catch (Exception e) {
			// stopped early or not well-formed: keep what was read
		}
		return properties;
	}
}
