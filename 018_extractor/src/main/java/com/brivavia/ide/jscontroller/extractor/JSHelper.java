/*
 * Writes the generated script next to its view, naming it by replacing ".view.xml" with ".js".
 */
package com.brivavia.ide.jscontroller.extractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class JSHelper {

	/**
	 * Assumes the name ends in ".view.xml"; "/a/b/Main.view.xml" gives "/a/b/Main".
	 */
	private static String getJSFileName(File view) {
		String fileName = view.getName();
		String filePath = view.getAbsolutePath();
		String directoryPath = filePath.substring(0, filePath.length() - fileName.length());
		fileName = fileName.substring(0, fileName.length() - ".view.xml".length());
		return directoryPath + fileName;
	}

	public static void storeJSFile(File file, ControllerConfig config) throws IOException {
		String jsFilePath = getJSFileName(file);
		File jsFile = new File(jsFilePath + ".js");
		if (jsFile.exists() && config.isBackupJS()) {
			// With backup on, an old Main.js is renamed to Main plus the current milliseconds plus
			// ".js"; with backup off, the file is overwritten.
			jsFile.renameTo(new File(jsFilePath+System.currentTimeMillis()+".js"));
		}
		jsFile.createNewFile();
		FileOutputStream stream = new FileOutputStream(jsFile);
		try {
			OutputStreamWriter writer = new OutputStreamWriter(stream, config.getEncoding());
			writer.write(config.getScript());
			// Closing the writer flushes its buffered characters before the underlying stream is
			// closed.
			writer.close();
		} finally {
			stream.close();
		}
	}
}
