/*
 * Checks two steps of UpDateConfigRulesJob on real files under a temporary directory.
 * createImageRegistry gets a classes folder and two jars. It is expected to mirror only image
 * files from the folder and the dorado-runtime jar into .settings, keeping their relative paths,
 * and to register each under a key. createRulesFile is expected to create an empty .rules file in
 * the project folder and to leave an existing one untouched. The shared DoradoImages registry is
 * swapped once for a recording one before any test runs.
 */
package com.brivavia.ide.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavia.ide.core.images.DoradoImages;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules job's files: the images mirrored into .settings and the offline .rules file. */
class UpDateConfigRulesJobTest {
	/**
	 * Static because the recording registry is made without running any constructor or field
	 * initialiser, so it cannot keep an instance list. It is shared across tests and cleared
	 * before use.
	 */
	static final List<String> registered = new ArrayList<String>();

	/** Records the keys put into the shared image registry (no display is needed). */
	static class RecordingRegistry extends ImageRegistry {
		/**
		 * Records the key and never calls super, so no image is created.
		 */
		public void put(String key, ImageDescriptor descriptor) {
			registered.add(key);
		}
	}

	@TempDir
	Path tmp;

	@BeforeAll
	static void recordRegistry() throws Exception {
		// allocateInstance on sun.misc.Unsafe builds the registry without calling a constructor,
		// so ImageRegistry's constructor and its need for a display are skipped.
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Object unsafe = unsafeField.get(null);
		Object registry = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, RecordingRegistry.class);
		// DoradoImages keeps its registry in a static field; replacing it routes every key the job
		// puts into the recording list.
		Field field = DoradoImages.class.getDeclaredField("imageRegistry");
		field.setAccessible(true);
		field.set(null, registry);
	}

	static void zip(File jar, String... entries) throws Exception {
		// Each entry is written empty, and names ending in a slash are directory entries. Closing
		// the stream writes the archive's central directory, without which the jar could not be
		// read.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
			for (String e : entries) {
				out.putNextEntry(new ZipEntry(e));
				out.closeEntry();
			}
		}
	}

	@Test
	void mirrorsOnlyImagesIntoSettingsAndDropsEmptyFolders() throws Exception {
		Path classes = Files.createDirectories(tmp.resolve("project/build/classes"));
		Files.createDirectories(classes.resolve("com/demo"));
		Files.writeString(classes.resolve("logo.png"), "png");
		Files.writeString(classes.resolve("log4j.properties"), "x");
		Files.writeString(classes.resolve("com/demo/Main.class"), "x");
		Files.writeString(classes.resolve("com/demo/icon.gif"), "gif");
		File runtime = tmp.resolve("dorado-runtime.jar").toFile();
		// Entries cover a folder, an image in it, a non-image, an image at the top level, a name
		// climbing out with .., and an empty folder.
		zip(runtime, "skin/", "skin/button.png", "skin/readme.txt", "top.gif", "../escape.png", "empty/");
		File other = tmp.resolve("other.jar").toFile();
		zip(other, "x/other.png");
		Path settings = Files.createDirectories(tmp.resolve("project/.settings"));
		Files.writeString(settings.resolve("org.eclipse.core.resources.prefs"), "x");
		registered.clear();

		// The URL order is the classes folder, the runtime jar, then the other jar.
		new UpDateConfigRulesJob("update").createImageRegistry(new URL[] { classes.toUri().toURL(), runtime.toURI().toURL(), other.toURI().toURL() },
				settings.toFile(), new NullProgressMonitor());

		assertTrue(Files.isRegularFile(settings.resolve("logo.png")));
		assertTrue(Files.isRegularFile(settings.resolve("com/demo/icon.gif")));
		assertTrue(Files.isRegularFile(settings.resolve("skin/button.png")));
		assertTrue(Files.isRegularFile(settings.resolve("top.gif")));
		// A top-level jar entry lands at the .settings root, not inside the folder listed before
		// it.
		assertFalse(Files.exists(settings.resolve("skin/top.gif")));
		assertFalse(Files.exists(settings.resolve("log4j.properties")));
		assertFalse(Files.exists(settings.resolve("com/demo/Main.class")));
		assertFalse(Files.exists(settings.resolve("skin/readme.txt")));
		// ../escape.png would resolve next to .settings in the project folder; it must not be
		// written there.
		assertFalse(Files.exists(tmp.resolve("project/escape.png")));
		// Images from jars other than the runtime one are not mirrored.
		assertFalse(Files.exists(settings.resolve("x")));
		// A jar folder with no image leaves no folder behind.
		assertFalse(Files.exists(settings.resolve("empty")));
		// Keys differ by source: files from the classes folder start with a slash, and jar entries
		// do not.
		assertTrue(registered.contains("/logo.png") && registered.contains("/com/demo/icon.gif") && registered.contains("skin/button.png"), registered.toString());
	}

	@Test
	void offlineRulesFileIsCreatedEmptyAndAnExistingOneKept() throws Exception {
		Path project = Files.createDirectories(tmp.resolve("demo"));
		// getLocation points at project/.rules; every other call on the file returns null.
		IFile rules = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class[] { IFile.class },
				(p, m, a) -> m.getName().equals("getLocation") ? new org.eclipse.core.runtime.Path(project.resolve(".rules").toString()) : null);
		// Every call on the project returns the same file, so whatever the job asks the project
		// for resolves to .rules.
		IProject iproject = (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class[] { IProject.class }, (p, m, a) -> rules);
		UpDateConfigRulesJob job = new UpDateConfigRulesJob("update");

		job.createRulesFile(iproject);
		assertEquals("", Files.readString(project.resolve(".rules")));
		Files.writeString(project.resolve(".rules"), "<RuleSet/>");
		// A second call finds the file and keeps its content.
		job.createRulesFile(iproject);
		assertEquals("<RuleSet/>", Files.readString(project.resolve(".rules")));
	}
}
