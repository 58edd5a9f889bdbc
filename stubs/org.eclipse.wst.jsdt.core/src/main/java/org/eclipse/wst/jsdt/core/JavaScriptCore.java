// Stand-in for JSDT's org.eclipse.wst.jsdt.core.JavaScriptCore (not served by any registry on this
// platform): the JavaScript core options, with the member its callers use.
package org.eclipse.wst.jsdt.core;

import java.util.Hashtable;

import org.eclipse.core.runtime.Platform;

/** JavaScript core: its options. */
public final class JavaScriptCore {
	public static final String PLUGIN_ID = "org.eclipse.wst.jsdt.core";
	/** Formatter option: "tab" or "space" for indentation. */
	public static final String FORMATTER_TAB_CHAR = PLUGIN_ID + ".formatter.tabulation.char";
	/** Formatter option: the number of spaces of one indentation level. */
	public static final String FORMATTER_TAB_SIZE = PLUGIN_ID + ".formatter.tabulation.size";

	private JavaScriptCore() {
	}

	/** The options, as set in this bundle's preferences (instance scope) or their defaults. */
	public static Hashtable<String, String> getOptions() {
		Hashtable<String, String> options = new Hashtable<String, String>();
		options.put(FORMATTER_TAB_CHAR, Platform.getPreferencesService().getString(PLUGIN_ID, FORMATTER_TAB_CHAR, "tab", null));
		options.put(FORMATTER_TAB_SIZE, Platform.getPreferencesService().getString(PLUGIN_ID, FORMATTER_TAB_SIZE, "4", null));
		return options;
	}
}
