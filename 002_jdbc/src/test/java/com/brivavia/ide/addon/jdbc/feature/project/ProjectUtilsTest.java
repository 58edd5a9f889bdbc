package com.brivavia.ide.addon.jdbc.feature.project;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.classloader.DoradoURLClassLoader;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J23/J24: a CompositeTable or DataType finds its .dbm.xml again by the class-path path it recorded. */
class ProjectUtilsTest {
	@Test
	void dbmResourcesByPatternAndByPath(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("shop"));
		Files.writeString(dir.resolve("shop/a.dbm.xml"), "<DbModel><Table name=\"t\"/></DbModel>");
		final DoradoURLClassLoader loader = new DoradoURLClassLoader(new URL[] { dir.toUri().toURL() });
		IAdaptable adapter = new IAdaptable() {
			@SuppressWarnings("unchecked")
			public <T> T getAdapter(Class<T> key) {
				return key == DoradoURLClassLoader.class ? (T) loader : null;
			}
		};
		IResource[] all = ProjectUtils.getDbmResources(adapter, new Properties());
		assertEquals(1, all.length);
		assertEquals("shop/a.dbm.xml", all[0].getPath());
		IResource one = ProjectUtils.getDbmResource(adapter, all[0].getPath());
		assertEquals("shop/a.dbm.xml", one.getPath());
		assertEquals("t", ProjectUtils.getJdbcNodes(one).get(0).getName());
		assertNull(ProjectUtils.getDbmResource(adapter, "shop/none.dbm.xml"));
	}
}
