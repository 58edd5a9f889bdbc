/*
 * Builds the drop-down menu for the properties filter action with three radio items: show all,
 * show model and show has-event. Each item is labelled with its type's long name. An item starts
 * checked when its type is the filter's current type. Each item gets a listener that reaches back
 * to filterBar.setFilterType through this creator.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.core.editor.menu.AbstractDoradoContextMenuCreator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

final class PropertiesFilterMenuCreator extends AbstractDoradoContextMenuCreator {

    /**
     * Package-visible so the selection listeners can reach the bar through this creator.
     */
    PropertiesFilterBar filterBar;

    private final PropertiesViewerFilter viewerFilter;

    PropertiesFilterMenuCreator(final PropertiesFilterBar filterBar,
            final PropertiesViewerFilter viewerFilter) {
        this.filterBar = filterBar;
        this.viewerFilter = viewerFilter;
    }

    public final Menu createMenu(final Control parent) {
        final Menu menu = new Menu(parent);

        final MenuItem showAll = new MenuItem(menu, SWT.RADIO);
        showAll.setText(PropertiesFilterType.SHOW_ALL.getName());
        // The check mark is set from the live filter type each time the menu is built.
        showAll.setSelection(PropertiesFilterType.SHOW_ALL == viewerFilter.getType());
        showAll
            .addSelectionListener(new ShowAllSelectionListener(
                this,
                showAll,
                viewerFilter));
        // Show all is the menu's default item.
        menu.setDefaultItem(showAll);

        final MenuItem showModel = new MenuItem(menu, SWT.RADIO);
        showModel.setText(PropertiesFilterType.SHOW_MODEL.getName());
        showModel.setSelection(PropertiesFilterType.SHOW_MODEL == viewerFilter.getType());
        // Each listener receives its own item so it can ignore the event SWT also sends when a
        // radio item becomes unchecked.
        showModel.addSelectionListener(new ShowModelSelectionListener(
            this,
            showModel,
            viewerFilter));
        final MenuItem showHasEvent = new MenuItem(menu, SWT.RADIO);
        showHasEvent.setText(PropertiesFilterType.SHOW_HAS_EVENT.getName()); //$NON-NLS-1$
        showHasEvent.setSelection(PropertiesFilterType.SHOW_HAS_EVENT == viewerFilter
            .getType());
        showHasEvent
            .addSelectionListener(new ShowHasEventSelectionListener(
                this,
                showHasEvent,
                viewerFilter));

        return menu;
    }
}
