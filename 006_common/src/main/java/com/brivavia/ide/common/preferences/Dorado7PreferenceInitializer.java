/*
 * Registers default values in the plug-in's preference store. A stored value takes precedence over
 * its default.
 */
package com.brivavia.ide.common.preferences;

import com.brivavia.ide.common.Activator;

import java.io.File;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * 初始化plugin的标准preferences定义
 */
public class Dorado7PreferenceInitializer extends AbstractPreferenceInitializer {

	/**
	 * The preference runtime calls this before defaults are needed. It writes only defaults, never
	 * current values, so calling it again cannot overwrite user choices.
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setDefault(Dorado7PreferenceConstants.P_DISPLAY_FILTER_WIZARD, true);
		store.setDefault(Dorado7PreferenceConstants.P_GRAPHIC_STYLE, "classic");
		store.setDefault(Dorado7PreferenceConstants.P_PROPERTY_COLOR_STYLE, false);
		store.setDefault(Dorado7PreferenceConstants.P_FOCUS_NEW_ADDITIONAL, false);
		store.setDefault(Dorado7PreferenceConstants.P_PROPERTY_SHOW_PIANO_KEYS, false);
		store.setDefault(Dorado7PreferenceConstants.P_PROPERTY_HIGHLIGHT_WITHOUT_DEFAULT_VALUE, true);
		// Choice settings hold identifier strings such as "aptana", "classic" and "page", which
		// must match what the readers compare against.
		store.setDefault(Dorado7PreferenceConstants.P_EVENT_EDITOR_TYPE, "aptana");
		store.setDefault(Dorado7PreferenceConstants.P_PROPERTY_EDITOR_ICON_STYLE, "classic");
		store.setDefault(Dorado7PreferenceConstants.P_EVNET_EDITOR_EDIT_TYPE, "page");
		store.setDefault(Dorado7PreferenceConstants.P_SPLASH_TYPE, "default");
		store.setDefault(Dorado7PreferenceConstants.P_UPDATE_CONFIG_RULES_MODE, "offline");
		store.setDefault(Dorado7PreferenceConstants.P_DASHBOARD_WEB_SERVER_PORT, "4421");
		// The path is computed when this runs, for example a home directory of /home/u with "/" as
		// the separator gives /home/u/.d7.
		store.setDefault(Dorado7PreferenceConstants.P_UPDATE_DORADO_PATH,System.getProperty("user.home")+File.separator+".d7");
		store.setDefault(Dorado7PreferenceConstants.P_JSCONTROLLER_EXTRACTOR_CONFIRM, true);
		store.setDefault(Dorado7PreferenceConstants.P_JSCONTROLLER_EXTRACTOR_BACKUPJS, true);
	}

}
