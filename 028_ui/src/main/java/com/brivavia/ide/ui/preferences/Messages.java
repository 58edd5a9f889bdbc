/*
 * Holds the localized strings of the preference page. When the class loads, NLS.initializeMessages
 * fills each public static String field from the bundle entry whose key equals the field name.
 * Adding a string needs both a field here and a matching key in the bundle, and the private
 * constructor keeps the class from being instantiated.
 */
package com.brivavia.ide.ui.preferences;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, resolved as messages.properties in this package plus any
	 * locale-specific variants.
	 */
	private static final String BUNDLE_NAME = "com.brivavia.ide.ui.preferences.messages";

	public static String Dorado7PreferencePage_Complex;
	public static String Dorado7PreferencePage_Dorado7_Development_General_Setting;
	public static String Dorado7PreferencePage_Editor_Options;
	public static String Dorado7PreferencePage_Event_Editor_Edit_Style;
	public static String Dorado7PreferencePage_Event_Editor_Type;
	public static String Dorado7PreferencePage_Fixed;
	public static String Dorado7PreferencePage_Focus_New_Addtional;
	public static String Dorado7PreferencePage_Graphic_Style;
	public static String Dorado7PreferencePage_HighLight_Without_Default_Value;
	public static String Dorado7PreferencePage_IDE_Options;
	public static String Dorado7PreferencePage_Offline;
	public static String Dorado7PreferencePage_Online;
	public static String Dorado7PreferencePage_Property_Editor_Icon_Style;
	public static String Dorado7PreferencePage_Property_Name_Color_Hight_Lighter;
	public static String Dorado7PreferencePage_Property_Section_Options;
	public static String Dorado7PreferencePage_Random;
	public static String Dorado7PreferencePage_Show_Piano_Keys;
	public static String Dorado7PreferencePage_Splash_Style;
	public static String Dorado7PreferencePage_Update_Config_Rules_Mode;
	public static String Dorado7PreferencePage_JSController_Extractor_Confirm;
	public static String Dorado7PreferencePage_JSController_Extractor_BackupJS;
	public static String Dorado7PreferencePage_JSController_Extractor_Options;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
