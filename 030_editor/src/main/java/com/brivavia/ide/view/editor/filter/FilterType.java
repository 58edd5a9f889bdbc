/*
 * Lists the filter choices used by TypeViewerFilter, each carrying a long name and a shorter
 * display name.
 */
package com.brivavia.ide.view.editor.filter;

public enum FilterType {
    /**
     * Declaration order fixes each ordinal, and TypeViewerFilter maps those ordinals to its switch
     * cases.
     */
    SHOW_ALL("Show All Elements", "All Elements"), SHOW_HAS_EVENT(
            "Show Has Event Elements", "Has Event Elements"), SHOW_DATA_SET(
            "Show DataSet Elements", "DataSet Elements"), SHOW_ID(
            "Show ID", "Id");

    private String name;

    private String displayName;

    private FilterType(final String name, final String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public final String getName() {
        return name;
    }

    public final String getDisplayName() {
        return displayName;
    }
}
