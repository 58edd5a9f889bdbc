package com.brivavia.ide.model.editor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivavia.dorado.idesupport.StandaloneRuleSetBuilder;
import com.brivavia.dorado.idesupport.model.RuleSet;
import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.model.editor.model.ModelFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelQueryTest {
	@TempDir
	File dir;

	@Test
	void aModelFileUnderComIsReadOnce() throws Exception {
		// an empty extension registry: no model query conditions are contributed
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, null, null);
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		File home = new File(dir, "home");
		home.mkdirs();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		com.brivavia.demo.Test.write(com.brivavia.demo.Test.compose(home), out);
		final RuleSet rules = StandaloneRuleSetBuilder.getRuleSet(new ByteArrayInputStream(out.toByteArray()));
		final DoradoRulesConfig config = new DoradoRulesConfig(null, Boolean.FALSE) {
			public RuleSet getRuleSet(IAdaptable adapter, boolean update) {
				return rules;
			}
		};
		config.initialize();
		File classes = new File(dir, "classes");
		new File(classes, "com/demo").mkdirs();
		Files.write(new File(classes, "com/demo/Order.model.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Model>\n"
				+ "\t<DataType name=\"dtOrder\"/>\n</Model>\n").getBytes(StandardCharsets.UTF_8));
		final DoradoURLClassLoader loader = new DoradoURLClassLoader(new URL[] { classes.toURI().toURL() });
		IAdaptable adapter = new IAdaptable() {
			public <T> T getAdapter(Class<T> type) {
				return type == DoradoURLClassLoader.class ? type.cast(loader) : type == DoradoRulesConfig.class ? type.cast(config) : null;
			}
		};
		List<?> found = (List<?>) ModelQuery.queryModelElementByEMFFromClassPath(adapter, new String[] { "DataType" });
		assertEquals(1, ((ModelFile) found.get(0)).getElements().size());
	}
}
