package com.brivavia.ide.jscontroller.extractor;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Reads a view file into a DOM document and writes it back in the encoding it was read with
 * (UTF-8 when it declared none).
 */
public class ViewConfigHelper {

	public static Document parseDocument(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	public static void storeDocument(File file, Document document) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		String encoding = document.getXmlEncoding();
		transformer.setOutputProperty(OutputKeys.ENCODING, encoding != null ? encoding : "UTF-8");
		// Without this the declaration gains standalone="no".
		document.setXmlStandalone(true);
		transformer.transform(new DOMSource(document), new StreamResult(file));
	}
}
