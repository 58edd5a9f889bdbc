/*
 * Stand-in for the web framework's runtime: the rules generator the IDE launches on a project's class path
 * (`-file<rules file> -home<dorado home>`). It merges the rule files of the packages on the class path with the
 * project's own `*.rules.xml` files in the home folder (a rule of the same name replaces the package's), checks
 * that the result builds, and writes it as the project's .rules. Exit code 1 (file untouched) on any error.
 */
package com.brivavia.demo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.brivavia.dorado.core.DoradoAbout;
import com.brivavia.dorado.idesupport.model.RuleSetReader;

public class Test {
	/** Rule files of the core package and of the add-ons, found on the class path. */
	static final String[] PACKAGE_RULES = { "com/brivavia/dorado/idesupport/rules.xml",
			"com/brivavia/dorado/jdbc/ide/rules.xml" };

	public static void main(String[] args) {
		String file = null, home = null;
		for (String arg : args) {
			if (arg.startsWith("-file")) file = path(arg.substring(5));
			else if (arg.startsWith("-home")) home = path(arg.substring(5));
		}
		try {
			if (file == null || home == null) {
				throw new IllegalArgumentException("usage: -file<rules file> -home<home folder>");
			}
			Document rules = compose(new File(home));
			try (OutputStream out = new FileOutputStream(file)) {
				write(rules, out);
			}
			System.out.println("Rules written to " + file);
		} catch (Exception e) {
			System.err.println("Rules not generated: " + e);
			System.exit(1);
		}
	}

	/** Strips the quotes and the "file:" prefix the IDE puts around the home folder. */
	static String path(String value) {
		value = value.trim();
		if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length() - 1);
		}
		return value.startsWith("file:") ? value.substring(5) : value;
	}

	/** The merged rule set; throws when the home folder is missing or the rules do not build. */
	public static Document compose(File home) throws Exception {
		if (!home.isDirectory()) {
			throw new IllegalArgumentException("home folder not found: " + home);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Map<String, Element> rules = new LinkedHashMap<String, Element>();
		ClassLoader loader = Test.class.getClassLoader();
		for (String name : PACKAGE_RULES) {
			for (Enumeration<URL> e = loader.getResources(name); e.hasMoreElements();) {
				try (InputStream in = e.nextElement().openStream()) {
					collect(builder.parse(in), rules);
				}
			}
		}
		File[] own = home.listFiles((dir, n) -> n.endsWith(".rules.xml"));
		if (own != null) {
			Arrays.sort(own);
			for (File f : own) {
				collect(builder.parse(f), rules);
			}
		}
		Document result = builder.newDocument();
		Element root = result.createElement("RuleSet");
		root.setAttribute("version", DoradoAbout.getVersion());
		result.appendChild(root);
		for (Element rule : rules.values()) {
			root.appendChild(strip(result.importNode(rule, true)));
		}
		RuleSetReader.read(root);
		return result;
	}

	/** Drops the layout text and comments of the sources, so that the written file is indented once. */
	private static Node strip(Node node) {
		for (Node n = node.getFirstChild(); n != null;) {
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.COMMENT_NODE || n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty()) {
				node.removeChild(n);
			} else {
				strip(n);
			}
			n = next;
		}
		return node;
	}

	private static void collect(Document source, Map<String, Element> rules) {
		for (Node n = source.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "Rule".equals(n.getNodeName())) {
				rules.put(((Element) n).getAttribute("name"), (Element) n);
			}
		}
	}

	public static void write(Document rules, OutputStream out) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(rules), new StreamResult(out));
	}
}
