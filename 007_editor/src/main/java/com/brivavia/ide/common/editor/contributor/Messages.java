/*
 * Fills the public static string fields from the contributor package's messages bundle through NLS
 * when the class is first initialised.
 */
package com.brivavia.ide.common.editor.contributor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.brivavia.ide.common"
			+ ".editor.contributor" + ".messages"; //$NON-NLS-1$
	public static String DoradoPropertiesActionBarContributor_Show_Properties;

	private Messages() {
		// Do not instantiate
	}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
