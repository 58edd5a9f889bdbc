package com.brivavia.ide.studio.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {

	/**
	 * Preference key for the socket name; readers and writers must use this exact string.
	 */
	public static final String SOCKET_NAME = "studioSocketName";

}
