/*
 * Copies the real standard and client template trees into a temporary web root with
 * DoradoWTPProjectUtil.copyFolderFromTemplate. It then runs the core facet's properties rewrite
 * and the client facet's boot JS writer on the copy and checks the resulting text. Bundles,
 * folders, files, virtual components and projects are dynamic proxies backed by paths in the
 * temporary directory, so copying and rewriting work on real files without a workbench.
 */
package com.brivavia.ide.ui.facets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

/** The template trees copied into a web root, then rewritten as the core and client facets do. */
class DoradoFacetInstallDelegateTest {
	@TempDir
	Path tmp;

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler h) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, h);
	}

	static org.eclipse.core.runtime.Path path(Path p) {
		return new org.eclipse.core.runtime.Path(p.toString());
	}

	/** A bundle whose entries are the files under root (a template module's resources). */
	static Bundle bundle(Path root) {
		// Every call is assumed to pass a path string first. getEntry returns the file URL of
		// root/path. Any other call lists the folder's children as that path plus the child name,
		// with a slash after folders, so "dir/" with a child folder "a" gives "dir/a/". A path
		// that is not a folder gives null.
		return proxy(Bundle.class, (p, m, a) -> {
			Path dir = root.resolve((String) a[0]);
			if (m.getName().equals("getEntry")) return dir.toUri().toURL();
			if (!Files.isDirectory(dir)) return null;
			try (Stream<Path> children = Files.list(dir)) {
				return new Vector<String>(children.map(c -> a[0] + c.getFileName().toString() + (Files.isDirectory(c) ? "/" : ""))
						.collect(Collectors.toList())).elements();
			}
		});
	}

	static IFolder folder(Path location) {
		return proxy(IFolder.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getLocation": return path(location);
			case "exists": return true;
			// getFile(name) yields a file whose location is location/name. The folder always
			// claims to exist, and other calls return null.
			case "getFile": return proxy(IFile.class, (p2, m2, a2) -> m2.getName().equals("getLocation") ? path(location.resolve((String) a[0])) : null);
			}
			return null;
		});
	}

	static IVirtualFolder virtualFolder(Path location) {
		// getFolder(name) descends one level; any other call returns the IFolder at the same
		// location.
		return proxy(IVirtualFolder.class, (p, m, a) -> m.getName().equals("getFolder") ? virtualFolder(location.resolve((String) a[0])) : folder(location));
	}

	static IVirtualComponent component(Path webRoot) {
		return proxy(IVirtualComponent.class, (p, m, a) -> virtualFolder(webRoot));
	}

	static IProject project(Path location, String name) {
		// getLocation returns the project folder; any other call returns the project name.
		return proxy(IProject.class, (p, m, a) -> m.getName().equals("getLocation") ? path(location) : name);
	}

	@Test
	void standardTemplateGetsTheProjectDirEvenAtColumnZero() throws Exception {
		Path projectDir = tmp.resolve("demo");
		Path webRoot = Files.createDirectories(projectDir.resolve("WebContent"));
		// The relative path expects the sibling template2 module's resources, so the working
		// directory must be this module's folder.
		DoradoWTPProjectUtil.copyFolderFromTemplate(null, bundle(Paths.get("../template2/src/main/resources")), IDoradoDelegate.STANDARD_WEB_PATH, folder(webRoot), null);
		Path home = webRoot.resolve("WEB-INF/dorado-home");
		// The placeholder is at column zero with LF line ends. After the rewrite every line ends
		// with CRLF, including the last, which had none.
		Files.writeString(home.resolve("paths.properties"), "%project.dir%/db\nplain=1");
		// Not a .properties file, so it must stay exactly as written.
		Files.writeString(home.resolve("notes.txt"), "%project.dir%");

		new DoradoCoreFacetInstallDelegate().writeDoradoProperties(project(projectDir, "demo"), component(webRoot));

		String dir = projectDir.toString().replace('\\', '/');
		assertEquals(dir + "/db\r\nplain=1\r\n", Files.readString(home.resolve("paths.properties")));
		String configure = Files.readString(home.resolve("configure.properties"));
		assertFalse(configure.contains("%project.dir%"));
		// configure.properties comes from the copied template, and its view root must point at the
		// project's src folder.
		assertTrue(configure.contains("view.root=file:" + dir + "/src"));
		assertEquals("%project.dir%", Files.readString(home.resolve("notes.txt")));
	}

	@Test
	void clientTemplateBootJsGetsTheContextPath() throws Exception {
		Path webRoot = Files.createDirectories(tmp.resolve("shop/WebContent"));
		DoradoWTPProjectUtil.copyFolderFromTemplate(null, bundle(Paths.get("../template/src/main/resources")), IDoradoDelegate.CLIENT_WEB_PATH, folder(webRoot), null);

		// The project name shop should give the context path /shop/.
		new DoradoClientFacetInstallDelegate().writeBootJSFile(project(tmp.resolve("shop"), "shop"), component(webRoot), new NullProgressMonitor());

		String boot = Files.readString(webRoot.resolve(IDoradoDelegate.BOOT_JS_PATH));
		assertTrue(boot.contains("$setting[\"common.contextPath\"] = \"/shop/\";"), boot);
		// No $contextPath placeholder may remain in the written file.
		assertFalse(boot.contains("$contextPath"));
	}
}
