package com.brivavia.demo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brivavia.dorado.common.ClientType;
import com.brivavia.dorado.idesupport.StandaloneRuleSetBuilder;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.dorado.idesupport.model.RuleSet;

class RulesGeneratorTest {
	/** Node names the editors create or look up (IDoradoElementConstants, the JDBC add-on, the view actions). */
	static final String[] EDITOR_NODES = { "ViewConfig", "Arguments", "Context", "Model", "View", "DbModel",
			"RequiredValidator", "LengthValidator", "RangeValidator", "RegExpValidator", "EnumValidator", "AjaxValidator",
			"CustomValidator", "ResultDataType", "ParameterDataType", "PropertyDefDataType", "DirectDataProvider",
			"HibernateHqlDataProvider", "DataType", "DataProvider", "DataResolver", "PropertyDef", "BasePropertyDef",
			"Reference", "Lookup", "AbstractDataProvider", "AbstractDataResolver", "LayoutHolder", "DataSet", "DataGrid",
			"DataColumn", "DataTreeGrid", "AutoForm", "AutoFormElement", "Button", "Container", "Table", "TableColumn",
			"TableKeyColumn", "Column", "KeyColumn", "SqlView", "SqlViewColumn", "CompositeTable", "CompositeColumn",
			"FromTable", "Join", "JunctionCondition", "BaseCondition", "BetweenCondition", "SqlCondition", "GroupBy",
			"OrderBy", "AbstractJdbcColumn", "Wrapper.Columns", "Wrapper.Tables", "Wrapper.Conditions", "Wrapper.Joins",
			"Wrapper.GroupBys", "Wrapper.OrderBys", "DockLayoutConstraint", "CompositeProperty.style" };

	@Test
	void generatedRulesLoadAndCoverTheEditorsNodes(@TempDir Path dir) throws Exception {
		Path home = Files.createDirectories(dir.resolve("dorado-home"));
		Files.writeString(home.resolve("mine.rules.xml"), "<RuleSet><Rule name=\"MyGrid\" parents=\"DataGrid\">"
				+ "<Property name=\"color\" enumValues=\"red, blue\"/></Rule></RuleSet>");
		Path rules = dir.resolve(".rules");
		com.brivavia.demo.Test.main(new String[] { "-file" + rules, "-home\"file:" + home + "\"" });
		RuleSet ruleSet;
		try (InputStream in = new FileInputStream(rules.toFile())) {
			ruleSet = StandaloneRuleSetBuilder.getRuleSet(in);
		}
		Set<String> names = new HashSet<String>();
		for (Rule r : ruleSet.getRuleMap().values()) {
			names.add(r.getName());
			names.add(r.getNodeName());
		}
		for (String node : EDITOR_NODES) {
			assertTrue(names.contains(node), node);
		}
		Rule mine = ruleSet.getRule("MyGrid");
		assertArrayEquals(new String[] { "red", "blue" }, mine.getProperty("color").getEnumValues());
		assertNotNull(mine.getProperty("dataSet").getReference());
		assertSame(ruleSet.getRule("DataSet"), mine.getProperty("dataSet").getReference().getRule());
		assertTrue(mine.getChild("DataColumn").isAggregated());
		assertTrue(java.util.Arrays.asList(ruleSet.getRule("DataGrid").getSubRules()).contains(mine));
		assertEquals("datatype-reflection|Reflect from the Java class", ruleSet.getRule("ResultDataType").getRobots()[0]);
		assertFalse(ClientType.supportsDesktop(ruleSet.getRule("Control").getClientEvents().get("onTap").getClientTypes()));
	}

	@Test
	void brokenRulesAreRejected() {
		String xml = "<RuleSet><Rule name=\"A\" parents=\"Missing\"/></RuleSet>";
		Exception e = assertThrows(IllegalArgumentException.class,
				() -> StandaloneRuleSetBuilder.getRuleSet(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		assertTrue(e.getMessage().contains("Missing"));
		String loop = "<RuleSet><Rule name=\"A\" parents=\"B\"/><Rule name=\"B\" parents=\"A\"/></RuleSet>";
		assertThrows(IllegalArgumentException.class,
				() -> StandaloneRuleSetBuilder.getRuleSet(new ByteArrayInputStream(loop.getBytes(StandardCharsets.UTF_8))));
	}
}
