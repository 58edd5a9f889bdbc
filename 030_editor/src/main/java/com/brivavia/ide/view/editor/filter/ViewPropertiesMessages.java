/*
 * Holds the localized strings of the view properties filter, loaded through Eclipse NLS. When the
 * class loads, the static initializer calls NLS.initializeMessages with BUNDLE_NAME. That call
 * fills each public static String field from the bundle entry whose key is the field's name.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.osgi.util.NLS;

public class ViewPropertiesMessages extends NLS {

    /**
     * Base name in the pane package, not in this filter package; the properties file has to sit at
     * that path.
     */
    private static final String BUNDLE_NAME =
        "com.brivavia.ide.view.editor.pane.messages"; //$NON-NLS-1$

    public static String ViewPropertiesEditorViewerFilter_All_Elements;

    public static String ViewPropertiesEditorViewerFilter_Has_Event_Elements;

    public static String ViewPropertiesEditorViewerFilter_id;

    /**
     * Keys are case-sensitive, so this and the lower-case id field read separate entries.
     */
    public static String ViewPropertiesEditorViewerFilter_Id;

    public static String ViewPropertiesEditorViewerFilter_Model_Elements;

    public static String ViewPropertiesEditorViewerFilter_name;

    public static String ViewPropertiesEditorViewerFilter_Name;

    public static String ViewPropertiesEditorViewerFilter_node_line;

    public static String ViewPropertiesEditorViewerFilter_Node_Line;

    public static String ViewPropertiesEditorViewerFilter_Show_All_Elements;

    public static String ViewPropertiesEditorViewerFilter_Show_Has_Event_Elenents;

    public static String ViewPropertiesEditorViewerFilter_Show_Model_Elements;

    static {
        // 初始化资源
        NLS.initializeMessages(BUNDLE_NAME, ViewPropertiesMessages.class);
    }

    /**
     * Private, so the strings are used only through the static fields.
     */
    private ViewPropertiesMessages() {
    }
}
