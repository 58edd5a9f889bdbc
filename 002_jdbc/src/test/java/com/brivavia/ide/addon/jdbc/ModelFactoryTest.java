/*
 * Checks ModelFactory against a rules config built in a temporary folder before each test. New
 * Join, OrderBy and condition children carry no operator or desc value. Setting a
 * BasePropertyDef's label through ModelFactory leaves the plain attribute empty while getValue
 * still returns the new text. A third test confirms that EditPolicy_LayoutRole yields no command
 * for a bare CreateRequest.
 */
package com.brivavia.ide.addon.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.ide.addon.jdbc.feature.compositeTable.EditPolicy_LayoutRole;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImplTest;

import java.io.File;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.requests.CreateRequest;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A Join's operator, an OrderBy's desc, a condition's operator and a compared PropertyDef's label keep one
 * stored form, the Property child. */
public class ModelFactoryTest {
	@TempDir
	File dir;

	DoradoRulesConfig config;

	@BeforeEach
	void rules() throws Exception {
		// Each test gets its own @TempDir field value, so the config is rebuilt from scratch every
		// time.
		config = ModelXMLResourceImplTest.config(dir);
	}

	@Test
	void newJoinOrderByAndConditionsGetNoDefaultAttributeBesideTheTabsPropertyChild() {
		EObject table = DoradoECoreUtils.create(config, "CompositeTable");
		EObject join = ModelFactory.createEChildObject_inList(table, "Wrapper.Joins", "Join", config);
		// The first Join added to an empty list is named join1, so generated names are numbered
		// from 1.
		assertEquals("join1", ModelFactory.getName(join));
		assertNull(DoradoECoreUtils.eGet(join, "operator"));
		assertNull(DoradoECoreUtils.eGet(ModelFactory.createEChildObject_inList(table, "Wrapper.OrderBys", "OrderBy", config), "desc"));
		assertNull(DoradoECoreUtils.eGet(ModelFactory.createEChildObject_inList(table, "Wrapper.Conditions", "BaseCondition", config), "operator"));
		assertNull(DoradoECoreUtils.eGet(ModelFactory.createEChildObject_inList(table, "Wrapper.Conditions", "JunctionCondition", config), "operator"));
	}

	@Test
	void comparedLabelReplacesTheLabelPropertyChild() {
		EObject def = DoradoECoreUtils.create(config, "BasePropertyDef");
		// The label starts as the Property value "Name". After setValue, the plain label attribute
		// is still null and getValue reads "Full name", so the value lives only in the Property
		// form.
		DoradoECoreUtils.setPropertyFeatureValue(def, config, "label", "Name");
		ModelFactory.setValue(def, config, "label", "Full name");
		assertNull(DoradoECoreUtils.eGet(def, "label"));
		assertEquals("Full name", ModelFactory.getValue(def, "label"));
	}

	@Test
	void theCompositeTableLayoutGivesNoCommandForACreateRequest() {
		assertNull(new EditPolicy_LayoutRole().getCommand(new CreateRequest()));
	}
}
