/*
 * Holds the localized strings of the license UI. When the class loads, NLS.initializeMessages
 * assigns each public static String field the bundle value whose key equals the field name, and
 * the private constructor blocks instantiation.
 */
package com.brivavia.ide.ui.license;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.brivavia.ide.ui.license.messages";

	public static String License_Notify_Title;
	public static String License_Notify_Msg;
	public static String License_Activite_Title;
	public static String License_Activite_Success_Msg;
	public static String License_Activite_Failure_Msg;
	public static String License_Online_Activite_Title;
	public static String License_Online_Activite_Failure_DefauyltMsg;
	public static String License_Online_Activite_Failure_RestMsg;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
