package com.brivavia.ide.internal.browser;

import java.net.URL;

import org.eclipse.ui.PlatformUI;

public class DoradoBrowserUtils {
	/**
	 * Opens the url in the workbench's external web browser. Failures are only printed.
	 */
	public static void openLinkExternal(String url) {
		try {
			PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(new URL(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
