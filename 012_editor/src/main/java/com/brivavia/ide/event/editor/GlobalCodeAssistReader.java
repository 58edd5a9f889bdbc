/*
 * Loads the global JavaScript symbol file from the plugin bundle's jsdoc/symbols folder and
 * records each entry in the shared code-assist singleton, keyed by the entry's name. Entries
 * listed under "methods" go to the global methods map, and entries of every other listed type go
 * to the keyword map.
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

public class GlobalCodeAssistReader extends DoradoCodeAssistReader implements
		IDoradoCodeAssistReader {
	@Override
	public void readCodeAssist(){
		try {
			Bundle bundle = Platform.getBundle("com.brivavia.ide.event.editor");
			URL url = FileLocator.find(bundle, new Path("jsdoc/symbols"),
					null);
			String filePath = new StringBuilder(
					FileLocator.toFileURL(url).getPath()).append(KEY_WORD_ASSIST_FILE_NAME)
					.toString();
			File file = new File(filePath);
			String content = readFileAsString(file);
			// The file holds an assignment, so only the JSON object after the first "=" is parsed.
			content = StringUtils.substringAfter(content,"=");
			JSONObject obj = JSONObject.fromObject(content);
			for(String assistType:KEY_WORD_ASSIST_TYPE){
				// Each listed type is read as an array, and no absent type is skipped here.
				JSONArray array = obj.getJSONArray(assistType);
				for(Object jsonObj:array){
					String key = ((JSONObject)jsonObj).getString("name");					
					// A name that appears again replaces the earlier entry in the map.
					if(assistType.equals("methods"))
					  DoradoContentCodeAssist.getInstance().getGlobalMethodsCodeAssist().put(key, jsonObj);
					else
					  DoradoContentCodeAssist.getInstance().getKeyWordsCodeAssist().put(key, jsonObj);
				}
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
