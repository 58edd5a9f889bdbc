/*
 * Toolbar action for the properties filter bar that works as both a reset button and a menu
 * button. While a filter other than SHOW_ALL is active, running it resets the filter to SHOW_ALL
 * through the bar. While SHOW_ALL is active, running it opens the PropertiesFilterMenuCreator menu
 * below its button so a filter can be picked. Text and image are read from the shared filter on
 * each call, so when setFilterType updates the contribution item, the label and icon follow the
 * new type.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

final class PropertiesFilterAction extends Action {

    private PropertiesFilterBar filterBar;

    /**
     * The same filter object the pane's viewer uses; this action only reads its type.
     */
    private final PropertiesViewerFilter viewerFilter;

    PropertiesFilterAction(final PropertiesFilterBar filterBar,
            final String text, final int style,
            final PropertiesViewerFilter viewerFilter) {
        super(text, 20);
        this.filterBar = filterBar;
        this.viewerFilter = viewerFilter;
    }

    public final void run() {
        // A click while a filter is active clears it instead of reopening the menu.
        if (viewerFilter.getType() != PropertiesFilterType.SHOW_ALL) {
            filterBar.setFilterType(PropertiesFilterType.SHOW_ALL);
        } else {
            final Menu menu = getMenuCreator().getMenu(
                filterBar.toolBar.getControl());
            if (menu != null) {
                final IContributionItem item = filterBar.toolBar.find(getId());
                if (item != null && item instanceof ActionContributionItem) {
                    final Widget widget = ((ActionContributionItem)item)
                        .getWidget();
                    if (widget != null && widget instanceof ToolItem) {
                        final ToolItem toolItem = (ToolItem)widget;
                        final Rectangle bounds = toolItem.getBounds();
                        // Bottom-left of the button; for example, bounds (40, 2, 24, 22) give (40,
                        // 24). It is turned into screen coordinates so the menu drops down under
                        // the button.
                        final Point pt = new Point(bounds.x, bounds.y
                            + bounds.height);
                        final Point loc = filterBar.toolBar.getControl()
                            .toDisplay(pt);
                        menu.setLocation(loc.x, loc.y);
                    }
                }
                // Shown even if the item lookup failed, at the menu's previous location.
                menu.setVisible(true);
            }
        }
    }

    public final String getText() {
        // The button label names the active filter.
        return viewerFilter.getType().getDisplayName();
    }

    public final ImageDescriptor getImageDescriptor() {
        ImageDescriptor descriptor;
        // FilterActive signals that some elements are currently hidden.
        if (viewerFilter.getType() != PropertiesFilterType.SHOW_ALL) {
            descriptor = DoradoImages.getImageDescriptor("FilterActive");
        } else {
            descriptor = DoradoImages.getImageDescriptor("Filter");
        }
        return descriptor;
    }
}
