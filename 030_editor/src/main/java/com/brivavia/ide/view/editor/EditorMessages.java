/*
 * Binds each public static String field to the key of the same name in the messages bundle when
 * the class is first used, giving the titles and texts for version, license and rule-update
 * notices.
 */
package com.brivavia.ide.view.editor;

import org.eclipse.osgi.util.NLS;

public class EditorMessages extends NLS {
	private static final String BUNDLE_NAME = "com.brivavia.ide.view.editor.messages";

	public static String Version_Notify_Title;

	public static String Version_Notify_Msg;

	public static String License_Notify_Title;

	public static String License_Notify_Msg;
	
	public static String Rule_Update_Title;
	
	public static String Rule_Update_Msg;

	static {
		NLS.initializeMessages(BUNDLE_NAME, EditorMessages.class);
	}

	private EditorMessages() {
	}
}
