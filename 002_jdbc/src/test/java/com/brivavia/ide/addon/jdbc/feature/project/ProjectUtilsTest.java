/*
 * Exercises ProjectUtils and ProjectDescriptor through adapters that return a DoradoURLClassLoader
 * and, for the descriptor, a home folder, and null for every other key. The first test finds one
 * .dbm.xml by scanning, finds it again by its class-path path and reads its Table node. The second
 * parses a Table without a name through EJdbcNodeHandler and only requires that nothing throws.
 * The third shows the data-source list being read again after configure-debug.properties is
 * deleted.
 */
package com.brivavia.ide.addon.jdbc.feature.project;

import static org.junit.jupiter.api.Assertions.*;

import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.common.editor.model.IDoradoHomeFolder;

import java.io.File;
import java.io.StringReader;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IAdaptable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

/** A CompositeTable or DataType finds its .dbm.xml again by the class-path path it recorded. */
class ProjectUtilsTest {
	@Test
	void dbmResourcesByPatternAndByPath(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("shop"));
		// The file sits one folder below the class-path root, so its recorded path is the relative
		// "shop/a.dbm.xml", not a file-system path.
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
		// A path with no file behind it yields null rather than an exception.
		assertNull(ProjectUtils.getDbmResource(adapter, "shop/none.dbm.xml"));
	}

	@Test
	void aTableWithoutNameIsLookedUpWithoutFailing() throws Exception {
		// The second Table has no name attribute; the test passes only if parsing raises nothing.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
				"<DbModel><Table name=\"a\"/><Table><Column name=\"c\"/></Table></DbModel>")), new EJdbcNodeHandler("Table", null));
	}

	@Test
	void aDeletedConfigureFileNoLongerGivesItsDataSources(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("configure-debug.properties"), "ide.dataSources=main\n");
		final DoradoURLClassLoader loader = new DoradoURLClassLoader(new URL[0]);
		final File home = dir.toFile();
		// The trailing braces after the constructor call create an anonymous subclass of
		// ProjectDescriptor.
		ProjectDescriptor descriptor = new ProjectDescriptor(new IAdaptable() {
			@SuppressWarnings("unchecked")
			public <T> T getAdapter(Class<T> key) {
				return (T) (key == DoradoURLClassLoader.class ? loader : key == IDoradoHomeFolder.class ? home : null);
			}
		}) {};
		assertEquals("main", descriptor.getDataSourceConfigs()[0].getName());
		Files.delete(dir.resolve("configure-debug.properties"));
		// Between the two checks only getDbmResources is called, so this call is what lets the
		// descriptor notice the deleted file; the first config name then reads "default".
		descriptor.getDbmResources();
		assertEquals("default", descriptor.getDataSourceConfigs()[0].getName());
	}
}
