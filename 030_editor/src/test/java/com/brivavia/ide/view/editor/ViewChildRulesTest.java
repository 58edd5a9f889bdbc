/*
 * Loads a small view through the rules config, then drives the same creation helpers the editor's
 * menus and generate actions use, and checks what each one makes and where it lands. The first
 * test walks every element of the loaded tree, makes each child class its rules allow and requires
 * a containing feature for it; later tests check wrapper and empty slots, generated names, the
 * rule lookups for form elements and columns, and property collection from a selection. Each test
 * builds its own config in a fresh temporary folder.
 */
package com.brivavia.ide.view.editor;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.dorado.idesupport.model.Child;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImplTest;
import com.brivavia.ide.view.editor.wizard.page.editing.StencilTemplatesTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * New children as the editor's New Child menu, the palette and the Generate actions make them, on the
 * stand-in runtime's rule set.
 */
class ViewChildRulesTest {
	/**
	 * The second and third tests take children of View by position, so the order here matters:
	 * form first, grid second among the Container-Element children; adding or moving a control
	 * shifts which element get(0) and get(1) return.
	 */
	static final String VIEW = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ViewConfig>\n\t<Model/>\n\t<View>\n"
			+ "\t\t<AutoForm id=\"form1\">\n\t\t\t<AutoFormElement name=\"a\" property=\"a\"/>\n\t\t</AutoForm>\n"
			+ "\t\t<DataGrid id=\"grid1\"/>\n\t\t<DataTreeGrid id=\"tree1\"/>\n\t\t<SplitPanel id=\"split1\"/>\n"
			+ "\t\t<TabControl id=\"tabs1\">\n\t\t\t<ControlTab name=\"tab1\"/>\n\t\t</TabControl>\n\t</View>\n</ViewConfig>\n";

	/**
	 * JUnit gives each test method a new folder, so every config built from it starts empty.
	 */
	@TempDir
	File dir;

	@Test
	void everyChildOfEveryElementIsMadeAsTheMenusMakeIt() throws Exception {
		DoradoRulesConfig config = ModelXMLResourceImplTest.config(dir);
		EObject root = StencilTemplatesTest.load(config, VIEW).getContents().get(0);
		List<EObject> owners = new ArrayList<EObject>();
		owners.add(root);
		// eAllContents walks every descendant depth first but leaves out the root itself, which is
		// why root was added to the list before the loop.
		for (Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			owners.add(it.next());
		}
		int made = 0;
		for (EObject owner : owners) {
			for (Object c : DoradoECoreUtils.getChildEClassifiers(owner.eClass())) {
				EObject child = EcoreUtil.create((EClass) c);
				// The child is initialised for its owner as the menus do before asking for the
				// feature; the failure message reads "Owner > Child" so a broken pair can be found
				// at once.
				DoradoECoreUtils.initEObject(owner, child, config, root);
				assertNotNull(DoradoECoreUtils.getFeature(owner, child), owner.eClass().getName() + " > " + child.eClass().getName());
				made++;
			}
		}
		// A floor, not an exact count: it counts owner and child pairs, so an owner class that
		// appears several times in the tree counts its children each time.
		assertTrue(made > 150, "" + made);

		EObject view = (EObject) DoradoECoreUtils.eGet(root, "View");
		// Made with the View as container; the check requires the MainControl slot to be filled at
		// creation, not left for the user.
		EObject split = DoradoECoreUtils.create(config, view, (EClass) config.getEPackage().getEClassifier("SplitPanel"), root);
		assertNotNull(DoradoECoreUtils.eGet(split, "MainControl"), "a wrapper is made with its container");
		EObject tab = DoradoECoreUtils.create(config, view, (EClass) config.getEPackage().getEClassifier("ControlTab"), root);
		// A tab made directly through create gets nothing in its element slot, unlike the split
		// panel's wrapper above.
		assertTrue(DoradoECoreUtils.getChildrenByClassName(tab, "ControlTab-Element").isEmpty(), "a slot of an abstract rule stays empty");
	}

	@Test
	void generatedAutoFormElementsAndColumnsFindTheirRules() throws Exception {
		DoradoRulesConfig config = ModelXMLResourceImplTest.config(dir);
		EObject root = StencilTemplatesTest.load(config, VIEW).getContents().get(0);
		List<?> controls = DoradoECoreUtils.getChildrenByClassName(DoradoECoreUtils.eGet(root, "View"), "Container-Element");
		EObject form = (EObject) controls.get(0), grid = (EObject) controls.get(1);
		// Made beside the grid, under the View; although tree1 already exists, its generated id
		// must be the class name with a lower-case first letter plus 1, and it later supplies the
		// Columns node.
		EObject tree = DoradoECoreUtils.create(config, grid.eContainer(), (EClass) config.getEPackage().getEClassifier("DataTreeGrid"), root);
		// as GenerateAutoFormElementsJob: the child rule of node name AutoFormElement, made with the form as container
		EClass element = null;
		// Scans every child rule of the form; if several share the node name the last one wins,
		// and element stays null when none match.
		for (Child child : config.getMetaOfModel(form).getChildren().values()) {
			if (child.getRule().getNodeName().equals("AutoFormElement")) {
				element = config.getEClassByNameAndRule(child.getRule().getName(), child.getRule());
			}
		}
		// The three-argument create, without the root, is the one the form action uses.
		EObject made = DoradoECoreUtils.create(config, form, element);
		assertEquals("AutoForm-Element", DoradoECoreUtils.getFeature(form, made).getName());
		// the actions name what they make by a Property child; only primitive properties get numbered names
		assertNull(DoradoECoreUtils.eGet(made, "name"));
		assertNull(DoradoECoreUtils.eGet(made, "id"));
		assertEquals("dataTreeGrid1", DoradoECoreUtils.eGet(tree, "id"));
		EObject type = DoradoECoreUtils.create(config, (EObject) DoradoECoreUtils.eGet(root, "Model"), (EClass) config.getEPackage().getEClassifier("DataType"), root);
		// Like the tree's id, a DataType's name is a numbered primitive property: the first in the
		// Model is dataType1.
		assertEquals("dataType1", DoradoECoreUtils.eGet(type, "name"));
		// as GenerateDataColumnAction and the DataTreeGrid action: a sub-child rule of node name DataColumn
		EObject columns = DoradoECoreUtils.getChildByNodeName(tree, config, "Columns");
		assertNotNull(columns, "the DataTreeGrid action's Columns node");
		// The same lookup must work on the grid itself and on the tree's Columns node, and both
		// must find the DataColumn rule.
		for (EObject owner : new EObject[] { grid, columns }) {
			String rule = null;
			for (Child child : config.getMetaOfModel(owner).getSubChildren().values()) {
				// The rule == null test keeps the first match, unlike the form loop above, which
				// keeps the last.
				if (rule == null && child.getRule().getNodeName().equals("DataColumn")) {
					rule = child.getRule().getName();
				}
			}
			assertEquals("DataColumn", rule, owner.eClass().getName());
			// Here the rule lookup gets null for the rule argument, whereas the form case passed
			// the child's rule.
			EObject column = DoradoECoreUtils.create(config, owner, config.getEClassByNameAndRule(rule, null));
			// The feature is named after the owner's class plus "-Element", for example
			// DataGrid-Element for the grid.
			assertEquals(owner.eClass().getName() + "-Element", DoradoECoreUtils.getFeature(owner, column).getName());
			assertNull(DoradoECoreUtils.eGet(column, "name"));
		}
	}

	@Test
	void theSelectionsPropertiesAndADataPathThroughAnUnnamedPropertyDef() throws Exception {
		DoradoRulesConfig config = ModelXMLResourceImplTest.config(dir);
		// An empty selection yields an empty list.
		assertTrue(DoradoECoreUtils.getAllProperties(StructuredSelection.EMPTY, config).isEmpty());
		EObject first = EcoreUtil.create(config.getPropertyEClass()), second = EcoreUtil.create(config.getPropertyEClass());
		DoradoECoreUtils.eSet(first, "name", "a");
		DoradoECoreUtils.eSet(first, "value", "x");
		DoradoECoreUtils.eSet(second, "name", "b");
		DoradoECoreUtils.eSet(second, "value", "y");
		// Two Property objects with names and values but no container still give an empty list.
		assertEquals(Collections.EMPTY_LIST, DoradoECoreUtils.getAllProperties(new StructuredSelection(new Object[] { first, second }), config));

		// The first PropertyDef has no name; the path lookup for "a" must pass over it without
		// failing and reach the named one.
		EObject root = StencilTemplatesTest.load(config, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ViewConfig>\n<Model>\n<DataType name=\"T\">\n"
				+ "<PropertyDef/>\n<PropertyDef name=\"a\" dataType=\"String\"/>\n</DataType>\n</Model>\n<View/>\n</ViewConfig>\n").getContents().get(0);
		// T is the only, and so the first, Model-Element of the Model.
		EObject type = (EObject) DoradoECoreUtils.getChildrenByClassName(DoradoECoreUtils.eGet(root, "Model"), "Model-Element").get(0);
		assertEquals("String", DoradoECoreUtils.getDataTypeNameWithPath(type, "a"));
	}
}
