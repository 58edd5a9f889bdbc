/*
 * Stores a collection of model objects in an editor's clipboard provider and, when the first
 * object yields a non-empty ID or name, also puts that text on the global system clipboard. Both
 * the provider and the rules config are looked up by adapting the given adaptable.
 */
package com.brivavia.ide.core.editor.commands.utils;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoClipboardProvider;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;

/**
 * 
 * @Description 工具类
 * @Module com.brivavia.ide.core.editor.commands.utils
 * 
 */
@SuppressWarnings("unchecked")
public class DoradoCommandUtil {
	
	public static void saveToEditorClipboard(IAdaptable adaptable, Collection result) {
		IDoradoClipboardProvider clipBoardProvider = (IDoradoClipboardProvider) adaptable
				.getAdapter(IDoradoClipboardProvider.class);
		// The whole collection goes to the editor clipboard first, whether or not any text is
		// derived afterwards.
		clipBoardProvider.setEmfClipboard(result);
		
		String content = null;
		Iterator iter = result.iterator();
		// Only the first element supplies the text; an empty collection leaves content null.
		if (iter.hasNext()) {
			EObject eObject = (EObject) iter.next();
			content = DoradoECoreUtils.getIDorNameAttributeValue(eObject,(DoradoRulesConfig)adaptable.getAdapter(DoradoRulesConfig.class));
		}
		// Rejects both null and the empty string, so in those cases the global clipboard keeps its
		// previous contents.
		if (StringUtils.isNotEmpty(content)) {
			Clipboard globalClipboard = clipBoardProvider
					.getGlobalClipboard();

			globalClipboard.setContents(new Object[] { content },
					new Transfer[] { TextTransfer.getInstance() });
		}
	}
}
