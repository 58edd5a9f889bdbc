/*
 * Round-trips model and database-model XML through the rule-driven resources and supplies shared
 * fixtures. config writes generated rules into a home folder under the given directory, parses
 * them and returns a DoradoRulesConfig whose getRuleSet always hands back that parsed set, and
 * adapter exposes such a config through IAdaptable. load parses a string and fails on any warning,
 * and save writes the resource back with its own options. Because of this, the round-trip tests
 * compare the saved text with the input character for character. Without rules, loading gives one
 * warning and no contents instead of throwing.
 */
package com.brivavia.ide.model.editor.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.dorado.idesupport.StandaloneRuleSetBuilder;
import com.brivavia.dorado.idesupport.model.RuleSet;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ModelXMLResourceImplTest {
	/**
	 * Covers a DataType with a Property element, a ClientEvent, a PropertyDef holding a typed
	 * Validator and a Reference, plus a provider and a resolver; save must reproduce it exactly,
	 * tabs and newlines included.
	 */
	static final String MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Model>\n"
			+ "\t<DataType name=\"dtUser\" matchType=\"com.example.User\">\n"
			+ "\t\t<Property name=\"creationType\">com.example.User</Property>\n"
			+ "\t\t<ClientEvent name=\"onDataChange\">var n = 1;</ClientEvent>\n"
			+ "\t\t<PropertyDef name=\"id\" dataType=\"String\">\n\t\t\t<Validator type=\"length\" maxLength=\"10\"/>\n\t\t</PropertyDef>\n"
			+ "\t\t<Reference name=\"roles\" dataProvider=\"dpRoles\"/>\n\t</DataType>\n"
			+ "\t<DataProvider name=\"dpRoles\" type=\"direct\"/>\n\t<DataResolver name=\"drUser\" type=\"direct\"/>\n</Model>\n";
	/**
	 * Columns and Tables are wrapper elements, and a Column loads into a different class under a
	 * Table than under a CompositeTable.
	 */
	static final String DBM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DbModel>\n"
			+ "\t<Table name=\"users\" label=\"Users\">\n"
			+ "\t\t<Property name=\"metaData\">\n\t\t\t<Property name=\"jdbc.schema\">public</Property>\n\t\t</Property>\n"
			+ "\t\t<Columns>\n\t\t\t<KeyColumn name=\"id\" jdbcType=\"INTEGER\" keyGenerator=\"identity\"/>\n"
			+ "\t\t\t<Column name=\"email\" jdbcType=\"VARCHAR\"/>\n\t\t</Columns>\n\t</Table>\n"
			+ "\t<CompositeTable name=\"userMails\">\n\t\t<Tables>\n\t\t\t<FromTable name=\"u\" referenceTable=\"users\"/>\n\t\t</Tables>\n"
			+ "\t\t<Columns>\n\t\t\t<Column name=\"email\" table=\"u\" column=\"email\"/>\n\t\t</Columns>\n\t</CompositeTable>\n</DbModel>\n";

	@TempDir
	File dir;

	/** The rules the stand-in runtime's generator writes for a project without rules of its own (used by the
	 * tests of 002 and 030 too, through this module's test-jar). */
	public static DoradoRulesConfig config(File dir) throws Exception {
		File home = new File(dir, "home");
		home.mkdirs();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The composed rules are written to memory and then parsed back by
		// StandaloneRuleSetBuilder.
		com.brivavia.demo.Test.write(com.brivavia.demo.Test.compose(home), out);
		final RuleSet rules = StandaloneRuleSetBuilder.getRuleSet(new ByteArrayInputStream(out.toByteArray()));
		DoradoRulesConfig config = new DoradoRulesConfig(null, Boolean.FALSE) {
			// The adapter and update flag are ignored, and the same parsed set is returned on
			// every call.
			public RuleSet getRuleSet(IAdaptable adapter, boolean update) {
				return rules;
			}
		};
		config.initialize();
		return config;
	}

	public static IAdaptable adapter(final DoradoRulesConfig config) {
		return new IAdaptable() {
			public <T> T getAdapter(Class<T> type) {
				// Only DoradoRulesConfig is answered; any other type gets null.
				return type == DoradoRulesConfig.class ? type.cast(config) : null;
			}
		};
	}

	static EObject load(ModelXMLResourceImpl resource, String xml) throws Exception {
		resource.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), resource.getOptions(null));
		// The warnings list is used as the failure message, so a failed load shows what the parser
		// reported.
		assertTrue(resource.getWarnings().isEmpty(), resource.getWarnings().toString());
		return resource.getContents().get(0);
	}

	static String save(ModelXMLResourceImpl resource) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		resource.save(out, resource.getOptions(null));
		// Decoded as UTF-8 to match the encoding named in the XML declaration that save writes.
		return out.toString("UTF-8");
	}

	@Test
	void modelFileLoadsIntoRuleClassesAndSavesBack() throws Exception {
		DoradoRulesConfig config = config(dir);
		ModelXMLResourceImpl resource = new ModelXMLResourceImpl(adapter(config));
		EObject model = load(resource, MODEL);
		EObject dataType = (EObject) DoradoECoreUtils.getChildrenByClassName(model, "Model-Element").get(0);
		List<?> elements = DoradoECoreUtils.getChildrenByClassName(dataType, "DataType-Element");
		// A PropertyDef loads as BasePropertyDef, and a Validator of type length loads as
		// LengthValidator while its node name stays Validator.
		assertEquals("BasePropertyDef", ((EObject) elements.get(0)).eClass().getName());
		EObject validator = (EObject) DoradoECoreUtils.getChildrenByClassName(elements.get(0), "BasePropertyDef-Element").get(0);
		assertEquals("LengthValidator", validator.eClass().getName());
		assertEquals("Validator", config.getMetaOfModel(validator).getNodeName());
		// The nested Property element is read back as the value of the creationType feature.
		assertEquals("com.example.User", DoradoECoreUtils.getFeatureValue(dataType, "creationType"));
		assertEquals("DirectDataProvider", ((EObject) DoradoECoreUtils.getChildrenByClassName(model, "Model-Element").get(1)).eClass().getName());
		assertEquals(MODEL, save(resource));
	}

	@Test
	void dbmFileLoadsIntoWrappersAndSavesBack() throws Exception {
		DBModelXMLResourceImpl resource = new DBModelXMLResourceImpl(adapter(config(dir)));
		EObject dbModel = load(resource, DBM);
		List<?> nodes = DoradoECoreUtils.getChildrenByClassName(dbModel, "DbModel-Element");
		// Wrapper elements are reached as the "Wrapper.Columns" feature, and their children are
		// listed under "Wrapper.Columns-Element".
		EObject columns = (EObject) DoradoECoreUtils.eGet(nodes.get(0), "Wrapper.Columns");
		assertEquals("TableKeyColumn", ((EObject) DoradoECoreUtils.getChildrenByClassName(columns, "Wrapper.Columns-Element").get(0)).eClass().getName());
		columns = (EObject) DoradoECoreUtils.eGet(nodes.get(1), "Wrapper.Columns");
		assertEquals("CompositeColumn", ((EObject) DoradoECoreUtils.getChildrenByClassName(columns, "Wrapper.Columns-Element").get(0)).eClass().getName());
		assertEquals(DBM, save(resource));
	}

	@Test
	void missingRulesGiveAWarningNotAnException() throws Exception {
		DoradoRulesConfig config = new DoradoRulesConfig(null, Boolean.FALSE);
		config.initialize();
		// Without a rule set, comparePackageInfo is false but a Property EClass is still
		// available.
		assertFalse(config.comparePackageInfo());
		assertNotNull(config.getPropertyEClass());
		ModelXMLResourceImpl resource = new ModelXMLResourceImpl(adapter(config));
		// With null options, loading must give no contents and exactly one warning rather than an
		// exception.
		resource.load(new ByteArrayInputStream(MODEL.getBytes(StandardCharsets.UTF_8)), null);
		assertTrue(resource.getContents().isEmpty());
		assertEquals(1, resource.getWarnings().size());
	}
}
