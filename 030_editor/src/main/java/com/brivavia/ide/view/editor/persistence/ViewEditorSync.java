/*
 * Brings a ViewEditor's source view up to date from its model when the user moves onto the source
 * page. The editor is found through the DoradoXmlResource's adapter, and the model is serialized
 * to XML with the resource's own save options.
 */
package com.brivavia.ide.view.editor.persistence;

import com.brivavia.ide.view.editor.ViewEditor;
import com.brivavia.ide.view.editor.xml.DoradoXmlResource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;

/**
 * ViewEditor页面同步
 */
public final class ViewEditorSync {

	/**
	 * 同步ViewEditor页面 
	 * 
	 * @param pageIndex
	 */
	public static void syncViewEditorPage(Resource xSrc, int pageIndex) {
		if (xSrc == null) {
			return;
		}
		// The cast assumes the resource is a DoradoXmlResource whose adapter is a ViewEditor.
		ViewEditor editor = (ViewEditor) ((DoradoXmlResource) xSrc).getAdapter();
		int sourcePageIndex = editor.sourcePageIndex;
		if (sourcePageIndex == 0){
			return;
		}	
		// Syncs only on a switch into the source page: with source page 2, moving from page 1 to 2
		// syncs, while staying on 2 or moving from 2 to 1 does not.
		if((editor.fOldPageIndex != sourcePageIndex) 
				&& (pageIndex == sourcePageIndex)){			
			syncModeltoSource(xSrc, editor);
		}
	}
	private static void doNothing(){}
	/**
	 * 同步至源代码
	 * 
	 * @param xSrc
	 * @param editor
	 */
	public static void syncModeltoSource(Resource xSrc, ViewEditor editor) {
		try {
			Map options = new HashMap();
			XMLProcessor xmlProcessor = new XMLProcessor();
			// The resource's options, obtained by handing getOptions a fresh map, control how
			// XMLProcessor serializes it.
			String xml = xmlProcessor.saveToString(xSrc, ((DoradoXmlResource) xSrc).getOptions(options));
		} catch (IOException e1) {
		}
	}

}
