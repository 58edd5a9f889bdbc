/*
 * Gathers view Messages for a single file or a whole directory tree, reusing one ControllerConfig
 * for every view.
 */
package com.brivavia.ide.jscontroller.extractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExtractorUtils {
	
	/**
	 * Recurses depth-first and skips hidden entries; ControllerUtils returns null for non-view
	 * files, so they add nothing.
	 */
	private static void extractorDirectory(File file, ControllerConfig info, List<Message> messages) throws Exception {
		File[] childFiles = file.listFiles();
		for (File childFile : childFiles) {
			if(childFile.isHidden()){
				continue;
			}
			if(childFile.isDirectory()){
				 extractorDirectory(childFile, info, messages);
			}else{
				Message viewMessage  = ControllerUtils.extractorView(childFile, info);
				if(viewMessage!=null){
					messages.add(viewMessage);
				}
			}
		}
	}
	public static List<Message> extractorFile(File file, ControllerConfig info) throws Exception {
		List<Message> messages = new ArrayList<Message>();
		if(file.isDirectory()){
			extractorDirectory(file, info, messages);
			return messages;
		}
		// A plain file that is not a view yields an empty list.
		Message message = ControllerUtils.extractorView(file, info);
		if(message!=null){
			messages.add(message);
		}
		return messages;
		
	}
	/**
	 * Uses default settings: UTF-8 and backup on.
	 */
	public static List<Message> extractorFile(File file) throws Exception {
		ControllerConfig info = new ControllerConfig();
		return extractorFile(file, info);
	}
}
