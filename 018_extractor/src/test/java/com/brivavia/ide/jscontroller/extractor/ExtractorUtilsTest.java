/*
 * Tests ExtractorUtils.extractorFile, which walks a directory tree and gets one Message per view
 * file. It moves each ClientEvent with an owner id into a script beside the view, written as "//
 * @Bind" blocks with CRLF line ends. An existing script is either copied to a numbered backup or
 * replaced, depending on ControllerConfig.setBackupJS. An event whose owner has no id is left in
 * the view and marked "noowner", which makes the view's state "warning".
 */
package com.brivavia.ide.jscontroller.extractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class ExtractorUtilsTest {
	/**
	 * Four events: a Button with an id and signature, a RowSelectorColumn inside a DataGrid, a
	 * Column with an id, and a Panel with no id.
	 */
	static final String A = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ViewConfig><View>"
			+ "<Button id=\"button1\"><ClientEvent name=\"onClick\" signature=\"self,arg\">self.set(\"caption\",\"ok\");</ClientEvent></Button>"
			+ "<DataGrid id=\"grid1\"><RowSelectorColumn><Property name=\"name\">sel</Property>"
			+ "<ClientEvent name=\"onRenderCell\">arg.dom.innerHTML=\"\";</ClientEvent></RowSelectorColumn></DataGrid>"
			+ "<Column id=\"c1\"><ClientEvent name=\"onClick\">go();</ClientEvent></Column>"
			+ "<Panel><ClientEvent name=\"onReady\">lost();</ClientEvent></Panel>"
			+ "</View></ViewConfig>";
	/**
	 * A single view-level event, placed in a subdirectory to show that the walk goes into
	 * subfolders.
	 */
	static final String B = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ViewConfig><View>"
			+ "<ClientEvent name=\"onReady\">init();</ClientEvent></View></ViewConfig>";

	static String read(Path p) throws Exception {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	/**
	 * Writes both views and an existing sub/b.js with old code before extracting, so the backup
	 * choice has a script to act on.
	 */
	List<Message> extract(Path dir, boolean backup) throws Exception {
		Files.write(dir.resolve("a.view.xml"), A.getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(dir.resolve("sub"));
		Files.write(dir.resolve("sub/b.view.xml"), B.getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("sub/b.js"), "// old code".getBytes(StandardCharsets.UTF_8));
		ControllerConfig config = new ControllerConfig();
		config.setBackupJS(backup);
		return ExtractorUtils.extractorFile(dir.toFile(), config);
	}

	@Test
	void eventsMoveIntoTheScriptBesideEachViewAndTheOldScriptIsKept(@TempDir Path dir) throws Exception {
		List<Message> messages = extract(dir, true);
		// Two view files yield two messages.
		assertEquals(2, messages.size());
		String js = read(dir.resolve("a.js"));
		assertTrue(js.contains("// @Bind #button1.onClick\r\n!function(self,arg) {\r\nself.set(\"caption\",\"ok\");"));
		// The column is bound through its grid's id and its own name property, giving
		// "#grid1.#sel".
		assertTrue(js.contains("// @Bind #grid1.#sel.onRenderCell"));
		// a component whose tag is only part of "RowSelectorColumn" is no grid column: bound by its id
		assertTrue(js.contains("// @Bind #c1.onClick"));
		String xml = read(dir.resolve("a.view.xml"));
		assertFalse(xml.contains("self.set"));
		assertTrue(xml.contains("lost();"), "an event without owner id stays in the view");
		Message a = messages.stream().filter(m -> m.getFilePath().endsWith("a.view.xml")).findFirst().get();
		assertEquals("warning", a.getState());
		// Index 3 is the Panel's event, the fourth in the view, whose owner has no id.
		assertEquals("noowner", a.getMessages().get(3).getEvaluation());
		assertTrue(read(dir.resolve("sub/b.js")).contains("// @Bind view.onReady"));
		// Backups are named b followed by digits and ".js", which this pattern picks out.
		File[] backups = dir.resolve("sub").toFile().listFiles((d, n) -> n.matches("b\\d+\\.js"));
		assertEquals(1, backups.length);
		assertEquals("// old code", read(backups[0].toPath()));
		Document b = ViewConfigHelper.parseDocument(dir.resolve("sub/b.view.xml").toFile());
		// The rewritten view is parsed back to show every ClientEvent element was removed.
		assertEquals(0, b.getElementsByTagName("ClientEvent").getLength());
	}

	@Test
	void withoutBackupTheOldScriptIsReplaced(@TempDir Path dir) throws Exception {
		extract(dir, false);
		// Only b.view.xml and b.js remain, so no backup file was made.
		assertEquals(2, dir.resolve("sub").toFile().list().length);
		// The new script replaces the old text rather than adding to it.
		assertTrue(read(dir.resolve("sub/b.js")).startsWith("// @Bind view.onReady"));
	}
}
