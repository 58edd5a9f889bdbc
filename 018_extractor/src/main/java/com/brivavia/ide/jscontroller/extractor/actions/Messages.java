/*
 * Fills each public static field with the localized text of the same key from the package's
 * messages bundle when the class is first used, for titles and prompts in the extractor action's
 * dialogs.
 */
package com.brivavia.ide.jscontroller.extractor.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.brivavia.ide.jscontroller.extractor.actions.messages";
    public static String JsControllerExtractorAction_0;
    public static String JsControllerExtractorAction_1;
    public static String JsControllerExtractorAction_Extract_JavaScript_Controller;
    public static String JsControllerExtractorAction_Message;
    public static String JsControllerExtractorAction_Confirm;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
