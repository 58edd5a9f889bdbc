/*
 * Loads the resource bundle named by BUNDLE_NAME once, when the class is first used, and returns
 * that shared bundle.
 */
package com.brivavia.ide.event.editor.resource;

import java.util.ResourceBundle;

public class ClientEventResourceActionResources {
	private static final String BUNDLE_NAME = "com.brivavia.ide.event.editor.resource.ClientEventResourceActionResources"; //$NON-NLS-1$
	/**
	 * If no bundle with this name is found, getBundle throws MissingResourceException, so class
	 * initialisation fails.
	 */
	private static final ResourceBundle bundle = ResourceBundle
			.getBundle(BUNDLE_NAME);

	public static final ResourceBundle getBundle() {
		return bundle;
	}

	
}
