/*
 * Loads the JSDoc data files from the plug-in bundle's jsdoc/data folder and turns them into
 * json-lib objects. Each file is read whole as UTF-8, and only the text after its first "=" is
 * parsed as JSON. An IOException is printed and swallowed, so callers get a partial map or a null
 * package tree instead of an exception.
 */
package com.brivavia.ide.jsdoc.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

@SuppressWarnings("rawtypes")
public class JsDocModelFactory {
	public static Map getJsDocMap(){
		Map map = new LinkedHashMap();
		try{
			URL jsdocURL = FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/data/symbols"), null);
			// toFileURL turns the bundle entry into a file-system URL so the folder can be listed
			// as a directory.
			File file = new File(FileLocator.toFileURL(jsdocURL).getPath());
			if(file.isDirectory()){
				File[] files = file.listFiles();
				for(File jsDocfile:files){
					JSONObject jsonObject = JSONObject.fromObject(StringUtils.substringAfter(readFileAsString(jsDocfile), "="));
					// Keys are file names without the last ".js", so "a.b.C.js" becomes "a.b.C".
					// Insertion order follows listFiles, which guarantees no order.
					String fileName = StringUtils.substringBeforeLast(jsDocfile.getName(),".js");
					map.put(fileName, jsonObject);
				}
			}
		}catch (IOException e){
			e.printStackTrace();
		}
		return map;
	}
	public static JSONObject getJsDocPackage(){
		JSONObject jsonObject=null;
		try{
			URL jsdocURL = FileLocator.find(Platform.getBundle("com.brivavia.ide.jsdoc"), new Path("jsdoc/data"), null);
			File file = new File(FileLocator.toFileURL(jsdocURL).getPath()+"package-tree.js");
			StringBuffer packageBuffer = new StringBuffer();
			// The text after "=" is wrapped as the value of a "packages" key, so "x = [...]"
			// becomes {"packages":[...]}.
			packageBuffer.append("{\"packages\":");
			packageBuffer.append(StringUtils.substringAfter(readFileAsString(file), "="));
			packageBuffer.append("}");
			jsonObject = JSONObject.fromObject(packageBuffer.toString());
		}catch (IOException e){
			e.printStackTrace();
		}
		return jsonObject;
	}	
	private static byte[] readFileAsBytes(File file) {
		FileInputStream input = null;
		byte[] buffer = null;
		try {
			input = new FileInputStream(file);
			int totalBytesRead = 0;
			// The length is cast to int, so the whole file must fit in one array. The loop repeats
			// because read may return fewer bytes than requested.
			int totalBytesToRead = (int) file.length();
			buffer = new byte[totalBytesToRead];

			while (totalBytesRead < totalBytesToRead) {
				int bytesRead = input.read(buffer, totalBytesRead,
						totalBytesToRead - totalBytesRead);
				if (bytesRead == -1) {
					// If the stream ends early, the method returns null instead of a short buffer.
					return null;
				}
				totalBytesRead += bytesRead;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
		}
		return buffer;
	}	
	public static String readFileAsString(File file) {
		// A failed or short read returns null bytes, which gives a null string.
		byte[] buffer = readFileAsBytes(file);
		if (buffer != null) {
			try {
				return new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return null;
	}
}
