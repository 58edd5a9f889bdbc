package com.brivavia.ide.addon.jdbc.feature.dataType;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.dorado.idesupport.StandaloneRuleSetBuilder;
import com.brivavia.dorado.idesupport.model.RuleSet;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J24: on the compare page a label the table column lacks is "", as the label cell's combo takes it. */
class InternalContextTest {
	@Test
	void unsetTableLabelIsEmpty(@TempDir File dir) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		com.brivavia.demo.Test.write(com.brivavia.demo.Test.compose(dir), out);
		final RuleSet rules = StandaloneRuleSetBuilder.getRuleSet(new ByteArrayInputStream(out.toByteArray()));
		final DoradoRulesConfig config = new DoradoRulesConfig(null, Boolean.FALSE) {
			public RuleSet getRuleSet(IAdaptable adapter, boolean update) {
				return rules;
			}
		};
		config.initialize();
		EObject[] dataTypes = new EObject[2];
		for (int i = 0; i < 2; i++) {
			EObject def = DoradoECoreUtils.create(config, "BasePropertyDef");
			DoradoECoreUtils.setFeatureValue(def, config, "name", "city");
			if (i == 0) {
				DoradoECoreUtils.setFeatureValue(def, config, "label", "City");
			}
			dataTypes[i] = DoradoECoreUtils.create(config, "DataType");
			DoradoECoreUtils.createChild(dataTypes[i], def);
		}
		DTCPropertyDefPair pair = new InternalContext(null, null).createDTCDataType(dataTypes[0], dataTypes[1]).getPairs().get(0);
		assertEquals("City", pair.getLeft().getLabelAttribute().getValueRaw());
		assertEquals("", pair.getRight().getLabelAttribute().getValueRaw());
	}
}
