package com.brivavia.ide.core.editor.xml;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPositionCategoryException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds the element tree of the document text and records where each element
 * lies in the document: from the '<' of its start tag to just after its end tag. The positions are
 * added to the document under the position category, which the caller must have added first.
 */
public class DoradoContentHandle extends DefaultHandler {
	private IDocument document;
	private String positionCategory;
	private Locator locator;
	private DoradoXMLElement rootElement;
	private DoradoXMLElement currentElement;
	private String text;

	public void setDocument(IDocument document) {
		this.document = document;
		this.text = document.get();
	}

	public void setPositionCategory(String positionCategory) {
		this.positionCategory = positionCategory;
	}

	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}

	public DoradoXMLElement getRootXMLElement() {
		return rootElement;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		DoradoXMLElement element = new DoradoXMLElement(qName);
		for (int i = 0; i < attributes.getLength(); i++) {
			element.setAttribute(attributes.getQName(i), attributes.getValue(i));
		}
		// The locator stands just after the start tag; its '<' is the last one before that.
		int tagEnd = getLocatorOffset();
		int start = tagEnd < 0 ? -1 : text.lastIndexOf("<" + qName, tagEnd - 1);
		element.setPosition(new Position(Math.max(start, 0), 0));
		if (currentElement == null) {
			rootElement = element;
		} else {
			currentElement.addChildElement(element);
		}
		currentElement = element;
	}

	public void endElement(String uri, String localName, String qName) {
		Position position = currentElement.getPosition();
		// The locator stands just after the end tag (or after "/>" of an empty element).
		int end = getLocatorOffset();
		if (end > position.getOffset()) {
			position.setLength(end - position.getOffset());
		}
		try {
			document.addPosition(positionCategory, position);
		} catch (BadLocationException e) {
			e.printStackTrace();
		} catch (BadPositionCategoryException e) {
			e.printStackTrace();
		}
		currentElement = currentElement.getParent();
	}

	/**
	 * Document offset of the locator's line and column (both 1-based), or -1 if it lies outside
	 * the document.
	 */
	private int getLocatorOffset() {
		try {
			return document.getLineOffset(locator.getLineNumber() - 1) + locator.getColumnNumber() - 1;
		} catch (BadLocationException e) {
			return -1;
		}
	}
}
