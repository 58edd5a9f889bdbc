/*
 * Parses a small view XML with DoradoContentHandle and checks the element tree it builds. The
 * checks cover names, parents and attribute values, and document positions that span exactly each
 * element's source text.
 */
package com.brivavia.ide.core.editor.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.Position;
import org.junit.jupiter.api.Test;
import org.xml.sax.helpers.LocatorImpl;

class DoradoContentHandleTest {

	/** Parses as the source page does and returns the root element. */
	static DoradoXMLElement parse(Document document) throws Exception {
		// The category must exist before the handler adds positions to it, since Document rejects
		// positions in an unknown category.
		document.addPositionCategory("__tag_positions");
		DoradoContentHandle handler = new DoradoContentHandle();
		handler.setDocument(document);
		handler.setPositionCategory("__tag_positions");
		handler.setDocumentLocator(new LocatorImpl());
		DoradoXMLParser parser = new DoradoXMLParser();
		parser.setContentHandler(handler);
		parser.doParse(document.get());
		return handler.getRootXMLElement();
	}

	static String text(Document document, Position position) throws Exception {
		return document.get(position.getOffset(), position.getLength());
	}

	@Test
	void elementsKnowTheirTextAttributesAndParents() throws Exception {
		String button = "<Button id=\"b1\"\n    caption=\"OK\"/>";
		// The view mixes \n, \r\n, a tab and a line break inside the Button tag, so the position
		// checks test offsets across mixed line endings.
		String view = "<View id=\"v\">\n\t<Model/>\r\n  " + button + "\n</View>";
		Document document = new Document("<?xml version=\"1.0\"?>\n<ViewConfig>\n" + view + "\n</ViewConfig>\n");

		DoradoXMLElement root = parse(document);

		assertEquals("ViewConfig", root.getName());
		assertNull(root.getParent());
		DoradoXMLElement viewElement = root.getElementChildren().get(0);
		assertEquals(view, text(document, viewElement.getPosition()));
		assertEquals("v", viewElement.getAttributeValue("id"));
		// Index 1 is used because Model is the view's first element child.
		DoradoXMLElement buttonElement = viewElement.getElementChildren().get(1);
		assertEquals(button, text(document, buttonElement.getPosition()));
		assertEquals("OK", buttonElement.getAttributeValue("caption"));
		// An attribute the element lacks reads as null.
		assertNull(buttonElement.getAttributeValue("name"));
		assertEquals("View", buttonElement.getParent().getName());
		// Four positions, one per element: ViewConfig, View, Model and Button.
		assertEquals(4, document.getPositions("__tag_positions").length);
	}
}
