/*
 * Switches the properties filter to SHOW_HAS_EVENT when its radio item in the filter menu becomes
 * checked, going through the bar held by the menu creator.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

final class ShowHasEventSelectionListener extends SelectionAdapter {

    private PropertiesFilterMenuCreator menuCreator;

    private final MenuItem item;

    private final PropertiesViewerFilter viewerFilter;

    ShowHasEventSelectionListener(final PropertiesFilterMenuCreator menuCreator,
            final MenuItem item, final PropertiesViewerFilter viewerFilter) {
        this.menuCreator = menuCreator;
        this.item = item;
        this.viewerFilter = viewerFilter;
    }

    public final void widgetSelected(final SelectionEvent e) {
        // Both tests must hold, so the uncheck event and a repeat pick of the current type leave
        // the tree alone.
        if (item.getSelection()
            && viewerFilter.getType() != PropertiesFilterType.SHOW_HAS_EVENT) {
            menuCreator.filterBar.setFilterType(PropertiesFilterType.SHOW_HAS_EVENT);
        }
    }

}
