/*
 * Holds the localized texts for the update-config-rules action and job. When the class loads, its
 * static block has NLS fill each public static String field from the key of the same name in the
 * messages bundle. Callers read the fields directly.
 */
package com.brivavia.ide.ui.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String	BUNDLE_NAME	= "com.brivavia.ide.ui.actions.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a bundle key exactly, or it gets no value from the bundle.
	 */
	public static String	UpDateConfigRulesAction_Closed_And_Reopen;
	public static String	UpDateConfigRulesAction_Error;
	public static String	UpDateConfigRulesAction_Reopen_Editors;
	public static String	UpDateConfigRulesAction_Update_Config_Rules_Failed;
	public static String	UpDateConfigRulesAction_Update_Rules;
	public static String	UpDateConfigRulesAction_Warning;
	public static String	UpDateConfigRulesAction_Web_Service;

	public static String	UpDateConfigRulesJob_New_Rules_Generated;
	public static String	UpDateConfigRulesJob_Processing_Update_Config_Rules_File;
	public static String	UpDateConfigRulesJob_Update_Config_Rules_Successfully;
	public static String	UpDateConfigRulesJob_Update;
	public static String	UpDateConfigRulesJob_Update_New_Config_Rules;
	public static String	UpDateConfigRulesJob_Updating_Config_Rules_File;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because the class is only used through its static fields.
	 */
	private Messages() {
	}
}
