/*
 * Switches the properties filter back to SHOW_ALL when the show-all radio item in the filter menu
 * is chosen, going through the bar held by the menu creator.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

final class ShowAllSelectionListener extends SelectionAdapter {

    private PropertiesFilterMenuCreator menuCreator;

    private final MenuItem item;

    private final PropertiesViewerFilter viewerFilter;

    ShowAllSelectionListener(final PropertiesFilterMenuCreator menuCreator,
            final MenuItem item, final PropertiesViewerFilter viewerFilter) {
        this.menuCreator = menuCreator;
        this.item = item;
        this.viewerFilter = viewerFilter;
    }

    public final void widgetSelected(final SelectionEvent e) {
        // Acts only on the newly checked item, and skips the tree refresh when SHOW_ALL is already
        // active.
        if (item.getSelection() && viewerFilter.getType() != PropertiesFilterType.SHOW_ALL) {
            menuCreator.filterBar.setFilterType(PropertiesFilterType.SHOW_ALL);
        }
    }

}
