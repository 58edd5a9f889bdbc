/*
 * Toolbar action for the graphical filter bar that opens its menu as a drop-down under its own
 * button. run asks the menu creator, which GraphicalFilterBar sets, for a menu on the bar's
 * toolbar control. It then finds its contribution item by id to place that menu. The image is
 * always the FilterActive descriptor.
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

final class GraphicalFilterAction extends Action {

    private GraphicalFilterBar filterBar;

    GraphicalFilterAction(final GraphicalFilterBar filterBar, final String text,
            final int style) {
        super(text, 20);
        this.filterBar = filterBar;
    }

    public final String getText() {
        return "test";
    }

    public final void run() {
        // Relies on a menu creator having been set, which GraphicalFilterBar.createControl does
        // before adding the action.
        final Menu menu = getMenuCreator()
            .getMenu(filterBar.toolBar.getControl());
        if (menu != null) {
            final IContributionItem item = filterBar.toolBar.find(getId());
            if (item != null && item instanceof ActionContributionItem) {
                final Widget widget = ((ActionContributionItem)item)
                    .getWidget();
                if (widget != null && widget instanceof ToolItem) {
                    final ToolItem toolItem = (ToolItem)widget;
                    final Rectangle bounds = toolItem.getBounds();
                    // Bottom-left corner of the tool item in toolbar coordinates; for example,
                    // bounds (40, 2, 24, 22) give (40, 24). That point is then converted to screen
                    // coordinates so the menu opens just below the button.
                    final Point pt = new Point(bounds.x, bounds.y
                        + bounds.height);
                    final Point loc = filterBar.toolBar.getControl()
                        .toDisplay(pt);
                    menu.setLocation(loc.x, loc.y);
                }
            }
            // The menu is shown even when the tool item was not found, at whatever location it
            // already had.
            menu.setVisible(true);
        }

    }

    public final ImageDescriptor getImageDescriptor() {
        return DoradoImages.getImageDescriptor("FilterActive");
    }

}
