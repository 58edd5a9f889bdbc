/*
 * Scans the .js files in the bundle's jsdoc/symbols folder, except the global symbol file, and
 * parses each one as a single named object. The whole object is stored as a keyword under its
 * name. Its methods, properties and attributes arrays are stored under the same name in the
 * matching maps of the shared singleton.
 */
package com.brivavia.ide.event.editor;

import com.brivavia.ide.event.editor.codeassist.DoradoContentCodeAssist;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class OtherCodeAssistReader extends DoradoCodeAssistReader implements
	IDoradoCodeAssistReader {
	@Override
	public void readCodeAssist(){
		try {
			Bundle bundle = Platform.getBundle("com.brivavia.ide.event.editor");
			URL url = FileLocator.find(bundle, new Path("jsdoc/symbols"),
					null);
			String filePath = FileLocator.toFileURL(url).getPath();
			File file = new File(filePath);
			// If the resolved path is not a directory, nothing is loaded.
			if(file.isDirectory()){
				for(File f:file.listFiles()){					
					if(!f.getName().equals(KEY_WORD_ASSIST_FILE_NAME) && f.getName().endsWith(".js")){
						String content = readFileAsString(f);
						content = StringUtils.substringAfter(content,"=");
						JSONObject obj = JSONObject.fromObject(content);	
						String objName = obj.getString("name");
						DoradoContentCodeAssist.getInstance().getKeyWordsCodeAssist().put(objName, obj);
						for(String assistType:KEY_WORD_ASSIST_TYPE){
							Object jsObj = obj.get(assistType);
							// Sections that are absent or are not arrays are skipped, so a file
							// may leave out any of them.
							if(jsObj == null || !(jsObj instanceof JSONArray))
								continue;
							// The "constructors" and "events" sections match no branch and are not
							// stored.
							if(assistType.equals("methods"))
							  DoradoContentCodeAssist.getInstance().getMethodsCodeAssist().put(objName,jsObj);
							else if(assistType.equals("properties"))
							  DoradoContentCodeAssist.getInstance().getPropertiesAssist().put(objName,jsObj);
							else if(assistType.equals("attributes"))
							 DoradoContentCodeAssist.getInstance().getAttributesCodeAssist().put(objName,jsObj);
						}
					}
				}
			}
			
						
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
