package com.brivavia.ide.core.editor.xml;

import java.io.StringReader;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Runs a SAX parse with the configured content handler, using a fresh parser for each call.
 */
public class DoradoXMLParser {
	public static final String VALIDATION_FEATURE = 
		"http://xml.org/sax/features/validation";
	private ContentHandler contentHandler;
	
	/**
	 * Wraps the text in a reader so it parses like any other input source.
	 */
	public void doParse(String xmlText) throws RuntimeException {
		InputSource inputSource = new InputSource(new StringReader(xmlText));
		doParse(inputSource);
	}
	
	public void doParse(InputSource inputSource) throws RuntimeException {
		try {
			XMLReader reader = new SAXParser();
			reader.setContentHandler(this.contentHandler);

			// DTDs are not validated, and the two features below keep external entities from being
			// fetched.
			reader.setFeature(VALIDATION_FEATURE, false);
			// do not resolve external entities
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.parse(inputSource);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	public ContentHandler getContentHandler() {
		return contentHandler;
	}

	public void setContentHandler(ContentHandler contentHandler) {
		this.contentHandler = contentHandler;
	}
	
}
