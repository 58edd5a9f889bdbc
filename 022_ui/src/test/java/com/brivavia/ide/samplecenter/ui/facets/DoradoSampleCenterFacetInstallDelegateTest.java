/*
 * Checks that writing the sample center's Dorado properties replaces the project-directory
 * placeholder with the project folder. It checks this both in the properties file shipped with the
 * module and in a file where the placeholder starts a line. Eclipse workspace types are faked with
 * dynamic proxies that answer calls from paths under a JUnit temporary directory, so the rewrite
 * runs on real files without a workbench.
 */
package com.brivavia.ide.samplecenter.ui.facets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sample center's dorado-home properties get the project folder, wherever the placeholder stands. */
class DoradoSampleCenterFacetInstallDelegateTest {
	/**
	 * JUnit creates a fresh directory for each test method and deletes it afterwards, so the
	 * project folder built under it starts empty.
	 */
	@TempDir
	Path tmp;

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, InvocationHandler h) {
		// The proxy implements exactly the one given interface, so the unchecked cast to that type
		// holds.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, h);
	}

	static IVirtualFolder virtualFolder(Path location) {
		// getFolder(name) descends to location/name. Any other call yields an IFolder proxy that
		// answers every method with location as an Eclipse Path.
		return proxy(IVirtualFolder.class, (p, m, a) -> m.getName().equals("getFolder") ? virtualFolder(location.resolve((String) a[0]))
				: proxy(IFolder.class, (p2, m2, a2) -> new org.eclipse.core.runtime.Path(location.toString())));
	}

	@Test
	void rewritesTheShippedPropertiesAndAPlaceholderAtColumnZero() throws Exception {
		Path projectDir = tmp.resolve("samples");
		Path home = Files.createDirectories(projectDir.resolve("WebContent/WEB-INF/dorado-home"));
		// The source path is relative, so the module folder must be the working directory for the
		// real shipped file to be found and copied.
		Files.copy(Paths.get("src/main/resources/web/WEB-INF/dorado-home/samplecenter.properties"), home.resolve("samplecenter.properties"), StandardCopyOption.REPLACE_EXISTING);
		// The Java literal holds %project.dir%\db: the placeholder at column zero, then a
		// backslash, and no line terminator.
		Files.writeString(home.resolve("first.properties"), "%project.dir%\\db");
		// Every call on the project returns its folder as an Eclipse Path, and every call on the
		// component returns the WebContent virtual folder.
		IProject project = proxy(IProject.class, (p, m, a) -> new org.eclipse.core.runtime.Path(projectDir.toString()));
		IVirtualComponent component = proxy(IVirtualComponent.class, (p, m, a) -> virtualFolder(projectDir.resolve("WebContent")));

		new DoradoSampleCenterFacetInstallDelegate().writeDoradoProperties(project, component);

		// Backslashes in the temporary path are turned into slashes, so the expectations also hold
		// on Windows.
		String dir = projectDir.toString().replace('\\', '/');
		// Expected: the placeholder becomes the folder, the backslash becomes a slash, and the
		// unterminated line gains a CRLF.
		assertEquals(dir + "/db\r\n", Files.readString(home.resolve("first.properties")));
		assertTrue(Files.readString(home.resolve("samplecenter.properties")).contains("samplecenter.db.url=jdbc:hsqldb:file:" + dir + "/db/samplecenter\r\n"));
	}
}
