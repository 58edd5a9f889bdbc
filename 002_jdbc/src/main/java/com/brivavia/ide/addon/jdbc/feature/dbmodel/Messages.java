/*
 * Loads the localized labels for the viewer filter's type and search target options through
 * Eclipse NLS. The bundle name is this class's full name in lower case, so the messages.properties
 * file in this package holds the keys. The static block fills each public static field from the
 * key of the same name. Key names are case-sensitive, so pairs such as _Id and _id are separate
 * entries.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = Messages.class.getName()
        .toLowerCase();

    public static String DBModelPropertiesEditorViewerFilter_All_Elements;
    public static String DBModelPropertiesEditorViewerFilter_Has_Event_Elements;
    public static String DBModelPropertiesEditorViewerFilter_id;
    public static String DBModelPropertiesEditorViewerFilter_Id;
    public static String DBModelPropertiesEditorViewerFilter_Model_Elements;
    public static String DBModelPropertiesEditorViewerFilter_name;
    public static String DBModelPropertiesEditorViewerFilter_Name;
    public static String DBModelPropertiesEditorViewerFilter_node_line;
    public static String DBModelPropertiesEditorViewerFilter_Node_Line;
    public static String DBModelPropertiesEditorViewerFilter_Show_All_Elements;
    public static String DBModelPropertiesEditorViewerFilter_Show_Has_Event_Elenents;
    public static String DBModelPropertiesEditorViewerFilter_Show_Model_Elements;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Holds only static fields, so it is never instantiated.
     */
    private Messages() {
    }
}
