/*
 * Builds the menu for the graphical filter action: a new menu on the given control that holds one
 * radio item with no text and no listener.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.core.editor.menu.AbstractDoradoContextMenuCreator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

final class GraphicalFilterMenuCreator extends AbstractDoradoContextMenuCreator {

    private GraphicalFilterBar filterBar;

    GraphicalFilterMenuCreator(final GraphicalFilterBar filterBar) {
    }

    public final Menu createMenu(final Control parent) {
        final Menu menu = new Menu(parent);
        new MenuItem(menu, SWT.RADIO);
        return menu;
    }

}
