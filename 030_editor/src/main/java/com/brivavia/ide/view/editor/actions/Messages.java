/*
 * Loads the localized messages bundle into the public static fields when the class is first used;
 * the private constructor prevents instances.
 */
package com.brivavia.ide.view.editor.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String bundleName ="com.brivavia.ide.view.editor.actions.messages";//$NON-NLS-1$
	public static String GenerateAutoFormElementsAction_Confirm_Manually_Select_DataType;
	public static String GenerateDataColumnAction_Confirm_Manually_Select_DataType;

	private Messages() {
	}
	static {
		// initialize resource bundle
		NLS.initializeMessages(bundleName, Messages.class);
	}
}
