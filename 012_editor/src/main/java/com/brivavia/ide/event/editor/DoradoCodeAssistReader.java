package com.brivavia.ide.event.editor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 读文件，初始化 code assist
 * 
 */
public abstract class DoradoCodeAssistReader {
	public abstract void readCodeAssist();

	/**
	 * Returns the content of a File in a byte array
	 * 
	 * @param file
	 *            to read
	 * @return The contents of the file in a byte array, or null if the file
	 *         ends before its reported length
	 */
	private byte[] readFileAsBytes(File file) {
		FileInputStream fileInputStream = null;
		byte[] bytes = null;
		try {
			fileInputStream = new FileInputStream(file);
			// preallocate the byte array for better performance
			bytes = new byte[(int) file.length()];
			int offset = 0;
			// read may return fewer bytes than asked, so the loop continues until the array is
			// full. An empty file gives a zero-length array.
			while (offset < bytes.length) {
				int numRead = fileInputStream.read(bytes, offset, bytes.length - offset);
				if (numRead == -1) {
					// the file ended earlier than its reported length
					return null;
				}
				offset += numRead;
			}
		} catch (IOException e) {
		} finally {
			try {
				if (fileInputStream != null)
					fileInputStream.close();
			} catch (IOException e) {
			}
		}
		return bytes;
	}

	/**
	 * @param file
	 *            the file to read
	 * @return The content of a File encoded in UTF-8
	 */
	public String readFileAsString(File file) {
		byte[] bytes = readFileAsBytes(file);
		if (bytes != null) {
			try {
				// UTF-8 is always supported, so null here means only that the bytes could not be
				// read.
				return new String(bytes, "UTF-8"); //$NON-NLS-1$
			} catch (UnsupportedEncodingException e) {
			}
		}
		return null;
	}
}
