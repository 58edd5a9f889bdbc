package com.brivavia.ide.addon.jdbc.feature.dataType;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImplTest;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.io.File;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** On the compare page a label the table column lacks is "", as the label cell's combo takes it, and Finish stores no empty label. */
class InternalContextTest {
	@Test
	void unsetTableLabelIsEmpty(@TempDir File dir) throws Exception {
		DoradoRulesConfig config = ModelXMLResourceImplTest.config(dir);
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
		// Finish writes an unchanged empty label back: no Property child appears
		EObject unlabelled = (EObject) DoradoECoreUtils.getChildrenByClassName(dataTypes[1], "DataType-Element").get(0);
		ModelFactory.setValue(unlabelled, config, "label", pair.getRight().getLabelAttribute().getValueCurrent());
		assertNull(DoradoECoreUtils.getPropertyRefercence(unlabelled, "label"));
	}
}
