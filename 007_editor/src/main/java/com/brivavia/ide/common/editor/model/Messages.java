/*
 * Holds localized strings for the rules config. The static block asks Eclipse NLS to fill each
 * public static String field from the entry of the same name in this package's messages bundle.
 */
package com.brivavia.ide.common.editor.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.brivavia.ide.common.editor.model.messages"; //$NON-NLS-1$
	public static String Dorado7RulesConfig_Do_Not_Macth;
	public static String Dorado7RulesConfig_Please_Update;
	public static String Dorado7RulesConfig_Project_Config_Rules;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only static fields are used, so no instance is created.
	 */
	private Messages() {
	}
}
