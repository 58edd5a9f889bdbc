/*
 * Loads the messages bundle in this package at class load, filling each public static field whose
 * name matches a key.
 */
package com.brivavia.ide.view.editor.wizard.page;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.brivavia.ide.view.editor.wizard.page.messages"; //$NON-NLS-1$

	public static String NewViewFileCreationPage_Update_Rule_Warning5;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
