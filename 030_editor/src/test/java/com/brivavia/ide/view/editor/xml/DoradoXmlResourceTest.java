/*
 * Loads a view that covers arguments, context, a data type, a client event in CDATA, a DataSet
 * with a nested Property and Entity, a grid, an action and a button. The load must raise no
 * warnings, the model must expose each piece where the editor reads it, and saving must give back
 * exactly the text that was loaded.
 */
package com.brivavia.ide.view.editor.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImplTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DoradoXmlResourceTest {
	/**
	 * The saved output is compared with this string, so its tabs, line breaks, attribute order and
	 * CDATA section are all part of the test.
	 */
	static final String VIEW = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ViewConfig>\n\t<Arguments/>\n\t<Context/>\n"
			+ "\t<Model>\n\t\t<DataType name=\"dtItem\">\n\t\t\t<PropertyDef name=\"title\"/>\n\t\t</DataType>\n\t</Model>\n"
			+ "\t<View title=\"Items\">\n\t\t<ClientEvent name=\"onLoad\" signature=\"self,arg\"><![CDATA[if (a < b) {}]]></ClientEvent>\n"
			+ "\t\t<DataSet id=\"dsItems\" dataType=\"[dtItem]\">\n\t\t\t<Property name=\"parameter\">\n\t\t\t\t<Entity>\n"
			+ "\t\t\t\t\t<Property name=\"size\">10</Property>\n\t\t\t\t</Entity>\n\t\t\t</Property>\n\t\t</DataSet>\n"
			+ "\t\t<DataGrid id=\"grid1\" dataSet=\"dsItems\">\n\t\t\t<DataColumn name=\"title\" property=\"title\"/>\n\t\t</DataGrid>\n"
			+ "\t\t<AjaxAction id=\"save\"/>\n"
			+ "\t\t<Button id=\"button1\" layoutConstraint=\"left:0\">\n\t\t\t<Property name=\"caption\">OK</Property>\n\t\t</Button>\n"
			+ "\t</View>\n</ViewConfig>\n";

	@TempDir
	File dir;

	@Test
	void viewFileLoadsInOrderAndSavesBack() throws Exception {
		DoradoRulesConfig config = ModelXMLResourceImplTest.config(dir);
		DoradoXmlResource resource = new DoradoXmlResource(ModelXMLResourceImplTest.adapter(config));
		resource.load(new ByteArrayInputStream(VIEW.getBytes(StandardCharsets.UTF_8)), resource.getOptions(null));
		assertTrue(resource.getWarnings().isEmpty(), resource.getWarnings().toString());
		EObject view = (EObject) DoradoECoreUtils.eGet(resource.getContents().get(0), "View");
		// DataSet and AjaxAction are not counted, so the grid comes first among Container-Element
		// children.
		List<?> controls = DoradoECoreUtils.getChildrenByClassName(view, "Container-Element");
		assertEquals("DataGrid", ((EObject) controls.get(0)).eClass().getName());
		// The event body is read from CDATA with its '<' left as written.
		assertEquals("if (a < b) {}", DoradoECoreUtils.getEventRefercenceValue(view, config.getMetaOfModel(view).getClientEvents().get("onLoad")));
		EObject dataSet = (EObject) DoradoECoreUtils.getChildrenByClassName(view, "View-Element").get(0);
		// The parameter's value is the nested Entity element and must read back as Entity.
		assertEquals("Entity", DoradoECoreUtils.getPropertyReferenceValue(dataSet, config.getMetaOfModel(dataSet).getRule().getProperty("parameter")));
		// Saved with the same options it was loaded with, so any change in order, escaping or
		// whitespace fails.
		assertEquals(VIEW, new XMLProcessor().saveToString(resource, resource.getOptions(null)));
	}
}
