package com.brivavia.ide.internal.platform;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class DoradoPlatformUtil {
	public static boolean isWindows() {
		return Platform.OS_WIN32.equals(Platform.getOS());
	}

	/**
	 * True on an Eclipse 4 workbench, the first one with CSS themes.
	 */
	public static boolean isLatestEclipseVersion() {
		return Platform.getBundle("org.eclipse.e4.ui.css.swt.theme") != null;
	}

	/**
	 * True when the workbench theme chosen in the Appearance preferences is a dark one.
	 */
	public static boolean isDoradoDarkTheme() {
		String themeId = InstanceScope.INSTANCE.getNode("org.eclipse.e4.ui.css.swt.theme").get("themeid", "");
		return themeId.toLowerCase().contains("dark");
	}
}
