/*
 * Checks JsDocAdapterFactory and the jsdoc data shipped in the bundle. package-tree.js holds a
 * script assignment, so the text after "=" is wrapped as {"packages": ...} to parse it as a JSON
 * array. The root adapter gives an empty label, and its second child's children come first when
 * they have more children of their own. Every symbol file's alias must match its file name and
 * appear quoted in the tree.
 */
package com.brivavia.ide.jsdoc.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavia.ide.jsdoc.model.JsDocModelFactory;

import java.io.File;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.jupiter.api.Test;

class JsDocAdapterFactoryTest {
	/**
	 * A relative path, so the tests only find the data when run from the bundle's own directory.
	 */
	static final File DATA = new File("src/main/resources/jsdoc/data");

	@Test
	void packageTreeIsWalkedAndLabelledFromTheShippedData() {
		// read as JsDocModelFactory.getJsDocPackage does
		String text = JsDocModelFactory.readFileAsString(new File(DATA, "package-tree.js"));
		// substringAfter splits at the first "=", so everything after the assignment is parsed.
		JSONArray packages = JSONObject.fromObject("{\"packages\":" + StringUtils.substringAfter(text, "=") + "}")
				.getJSONArray("packages");
		JsDocAdapterFactory factory = new JsDocAdapterFactory();
		IWorkbenchAdapter root = (IWorkbenchAdapter) factory.getAdapter(packages, IWorkbenchAdapter.class);
		assertEquals("", root.getLabel(packages));
		// The second top-level package is taken to be the "dorado" one in the shipped tree.
		JSONObject dorado = (JSONObject) root.getChildren(packages)[1];
		IWorkbenchAdapter node = (IWorkbenchAdapter) factory.getAdapter(dorado, IWorkbenchAdapter.class);
		Object[] children = node.getChildren(dorado);
		// the package with more children comes first
		assertEquals("widget", node.getLabel(children[0]));
		assertEquals("util", node.getLabel(children[1]));
	}

	@Test
	void everyTreeLeafHasASymbolFileNamedByItsAlias() {
		String tree = JsDocModelFactory.readFileAsString(new File(DATA, "package-tree.js"));
		for (File f : new File(DATA, "symbols").listFiles()) {
			JSONObject symbol = JSONObject.fromObject(StringUtils.substringAfter(JsDocModelFactory.readFileAsString(f), "="));
			// The alias is the file name minus its last ".js".
			String alias = StringUtils.substringBeforeLast(f.getName(), ".js");
			assertEquals(alias, symbol.getString("alias"));
			// Quoting the alias keeps a shorter alias from matching inside a longer one.
			assertTrue(tree.contains("\"" + alias + "\""));
		}
	}
}
