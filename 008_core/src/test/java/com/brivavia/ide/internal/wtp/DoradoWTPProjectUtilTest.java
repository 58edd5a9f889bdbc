/*
 * Tests DoradoWTPProjectUtil.copyFolderFromTemplate with two dynamic proxies in place of the OSGi
 * bundle and the workspace folder, both backed by real directories under a JUnit temp dir. The
 * bundle proxy serves template entries from disk. The folder proxy reports a disk location and
 * counts refreshLocal calls. The tests check overwriting, nested copying without text
 * substitution, a single refresh, and how a missing target folder or a null bundle is handled.
 */
package com.brivavia.ide.internal.wtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

class DoradoWTPProjectUtilTest {
	@TempDir
	Path tmp;

	/** A bundle whose entries are the files under root. */
	static Bundle bundle(Path root) {
		// Only getEntry is answered specially; every other call is treated as an entry-path
		// listing of the directory named by its first argument.
		return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class[] { Bundle.class }, (p, m, a) -> {
			// The entry path, such as "web/", is resolved against the template root.
			Path dir = root.resolve((String) a[0]);
			if (m.getName().equals("getEntry")) {
				return dir.toUri().toURL();
			}
			if (!Files.isDirectory(dir)) {
				// A file or missing path has no listing, so null is returned.
				return null;
			}
			try (Stream<Path> children = Files.list(dir)) {
				// Each child is named as the parent entry path plus its file name, with "/" added
				// for directories, and returned as an Enumeration; for example "web/" yields
				// "web/index.html" and "web/WEB-INF/".
				return new Vector<String>(children.map(c -> a[0] + c.getFileName().toString() + (Files.isDirectory(c) ? "/" : ""))
						.collect(Collectors.toList())).elements();
			}
		});
	}

	/** A workspace folder at location, counting its refreshes. */
	static IFolder folder(Path location, int[] refreshes) {
		return (IFolder) Proxy.newProxyInstance(IFolder.class.getClassLoader(), new Class[] { IFolder.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "getLocation":
				// Fully qualified because java.nio.file.Path is imported under the same simple
				// name.
				return new org.eclipse.core.runtime.Path(location.toString());
			case "exists":
				return true;
			case "refreshLocal":
				// Falls through to return null, which is what the void refreshLocal needs.
				refreshes[0]++;
			}
			return null;
		});
	}

	@Test
	void copiesTheTemplateTreeReplacingFilesAndRefreshes() throws Exception {
		Path template = tmp.resolve("bundle");
		Files.createDirectories(template.resolve("web/WEB-INF/dorado-home"));
		Files.writeString(template.resolve("web/index.html"), "new");
		Files.writeString(template.resolve("web/WEB-INF/dorado-home/app.properties"), "dir=%project.dir%");
		Path webRoot = Files.createDirectories(tmp.resolve("project/WebContent"));
		Files.writeString(webRoot.resolve("index.html"), "old");
		// A one-element array lets the proxy lambda increment a counter the test can read.
		int[] refreshes = { 0 };

		DoradoWTPProjectUtil.copyFolderFromTemplate(null, bundle(template), "web/", folder(webRoot, refreshes), null);

		assertEquals("new", Files.readString(webRoot.resolve("index.html")));
		// The "%project.dir%" placeholder is copied as it is, not replaced.
		assertEquals("dir=%project.dir%", Files.readString(webRoot.resolve("WEB-INF/dorado-home/app.properties")));
		assertEquals(1, refreshes[0]);
	}

	@Test
	void missingTargetIsMadeOnlyWhenAsked() throws Exception {
		Path template = Files.createDirectories(tmp.resolve("bundle/db"));
		Files.writeString(template.resolve("sample.script"), "CREATE TABLE T");
		// The project/db directory is never created, so the target is missing on disk even though
		// the proxy's exists() answers true.
		File db = tmp.resolve("project/db").toFile();
		int[] refreshes = { 0 };

		// Without the extra flag a missing target directory is an IllegalStateException.
		assertThrows(IllegalStateException.class, () -> DoradoWTPProjectUtil.copyFolderFromTemplate(null,
				bundle(tmp.resolve("bundle")), "db/", folder(db.toPath(), refreshes), null));
		// With the flag set to true the missing directory is created and the template files are
		// copied into it.
		DoradoWTPProjectUtil.copyFolderFromTemplate(null, bundle(tmp.resolve("bundle")), "db/", folder(db.toPath(), refreshes), null, true);
		assertTrue(new File(db, "sample.script").isFile());
		// A null bundle fails with IllegalArgumentException even when creation is allowed.
		assertThrows(IllegalArgumentException.class, () -> DoradoWTPProjectUtil.copyFolderFromTemplate(null, null, "db/",
				folder(db.toPath(), refreshes), null, true));
	}
}
