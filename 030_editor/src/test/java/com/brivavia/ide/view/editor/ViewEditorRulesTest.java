/*
 * Checks pieces the view editor relies on without opening an editor: which files the content
 * describer accepts for a list of client types, parsing and editing of layout strings, the data
 * path the column action reads from a grid, and that the filter named in plugin.xml accepts a
 * DataType edit part. Each piece is driven directly, with the rules config built in a temporary
 * folder where one is needed.
 */
package com.brivavia.ide.view.editor;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.ide.common.editor.util.LayoutStyle;
import com.brivavia.ide.common.editor.util.LayoutUtil;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImplTest;
import com.brivavia.ide.view.editor.actions.GenerateDataColumnAction;
import com.brivavia.ide.view.editor.diagram.DataTypeEditPart;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.LayoutPropertyProvider;
import com.brivavia.ide.view.editor.wizard.page.editing.StencilTemplatesTest;
import com.brivavia.ide.view.editor.xml.content.ViewXMLContentDescriber;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.content.IContentDescriber;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.jface.viewers.IFilter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class ViewEditorRulesTest {
	/**
	 * The View's layout string feeds the layout edits and the grid's dataPath feeds the path
	 * check; dataSet names no DataSet in this text.
	 */
	static final String VIEW = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ViewConfig>\n\t<Model/>\n"
			+ "\t<View layout=\"vbox align:center\">\n\t\t<DataGrid id=\"grid1\" dataSet=\"dsOrders\" dataPath=\"#.#items.[Product]\"/>\n\t</View>\n</ViewConfig>\n";

	@TempDir
	File dir;

	static int describe(String clientTypes, String xml) {
		ViewXMLContentDescriber describer = new ViewXMLContentDescriber();
		// The third argument carries the comma separated client types, the same string plugin.xml
		// would pass as initialization data.
		describer.setInitializationData(null, null, clientTypes);
		return describer.describe(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
	}

	@Test
	void contentDescriberTakesViewConfigFilesOfTheExpectedClientTypes() {
		assertEquals(IContentDescriber.VALID, describe("desktop", VIEW));
		assertEquals(IContentDescriber.VALID, describe("desktop,touch", VIEW));
		// A ViewConfig with no clientType passes for desktop, while clientType touch passes only
		// when touch is listed.
		assertEquals(IContentDescriber.VALID, describe("desktop,touch", "<ViewConfig clientType=\"touch\"/>"));
		assertEquals(IContentDescriber.INDETERMINATE, describe("desktop", "<ViewConfig clientType=\"touch\"/>"));
		// A root other than ViewConfig, like a wrong client type, gives INDETERMINATE rather than
		// INVALID.
		assertEquals(IContentDescriber.INDETERMINATE, describe("desktop", "<Model/>"));
	}

	@Test
	void layoutStringsOfAViewAndTheGenerateActionsDataPath() throws Exception {
		DoradoRulesConfig config = ModelXMLResourceImplTest.config(dir);
		EObject view = (EObject) DoradoECoreUtils.eGet(StencilTemplatesTest.load(config, VIEW).getContents().get(0), "View");
		assertEquals("vbox", LayoutUtil.getLayoutInfo("vbox align:center").getType());
		// A string that starts with a style rather than a type word falls back to the dock type.
		assertEquals("dock", LayoutUtil.getLayoutInfo("padding:5").getType());
		// The leading space is dropped and the text is rebuilt as the type, one space, then the
		// styles.
		assertEquals("hbox padding:5", LayoutUtil.getNewLayoutInfo(LayoutUtil.getLayoutInfo(" hbox padding:5")));
		// The view's current layout is read and the new style joined after the old with ';', so
		// "vbox align:center" becomes "vbox align:center;pack:end".
		assertEquals("vbox align:center;pack:end", LayoutUtil.addLayoutStyleInfo(view, new LayoutStyle("pack", "end")));
		// Removing the only style leaves just the type word, with no trailing space.
		assertEquals("vbox", LayoutUtil.removeLayoutStyleInfo(view, new LayoutStyle("align")));
		Object[] styles = LayoutUtil.getLayoutInfo("hbox padding:5;align:top").getStyles().toArray();
		assertArrayEquals(styles, new LayoutPropertyProvider().getElements(styles));

		EObject grid = (EObject) DoradoECoreUtils.getChildrenByClassName(view, "Container-Element").get(0);
		// From "#.#items.[Product]" the action must give only items and Product: the lone #
		// segment is dropped and the # mark and brackets are stripped.
		assertEquals(Arrays.asList("items", "Product"), new GenerateDataColumnAction().getPathes(grid, grid));
	}

	@Test
	void propertiesSectionTakesADataTypeSelectedOnTheModelDiagram() throws Exception {
		Element section = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/resources/plugin.xml")).getElementsByTagName("propertySection").item(0);
		assertEquals("com.brivavia.ide.view.section.properties", section.getAttribute("id"));
		DataTypeEditPart part = new DataTypeEditPart(null);
		part.setModel(EcoreFactory.eINSTANCE.createEObject());
		// The filter class is found by the name in plugin.xml and made through its no-argument
		// constructor, so renaming the class without editing plugin.xml fails here.
		assertTrue(((IFilter) Class.forName(section.getAttribute("filter")).getDeclaredConstructor().newInstance()).select(part));
	}
}
