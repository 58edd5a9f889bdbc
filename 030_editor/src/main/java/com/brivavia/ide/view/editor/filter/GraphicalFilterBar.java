/*
 * Graphical editor filter bar whose createControl puts one drop-down filter action on the
 * inherited toolbar. The action gets ID_FILTER_ACTION and a GraphicalFilterMenuCreator before it
 * is added, and it needs both for run to open its menu.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.common.editor.pane.GraphicalEditorFilterBar;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.ActionContributionItem;

public final class GraphicalFilterBar extends GraphicalEditorFilterBar {

    public GraphicalFilterBar(final IAdaptable context,
            final DoradoEditorHeading heading) {
        super(context, heading);
    }

    public final void createControl() {
        final GraphicalFilterAction action = new GraphicalFilterAction(this,
                "Filter Items", 20);
        action.setId(ID_FILTER_ACTION);
        action.setMenuCreator(new GraphicalFilterMenuCreator(this));
        final ActionContributionItem item = new ActionContributionItem(action);
        // Shows the action's text next to its image.
        item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
        toolBar.add(item);
    }

    /**
     * The same string as ACTION_ID in PropertiesFilterBar; GraphicalFilterAction.run finds its
     * toolbar item by this id.
     */
    private static final String ID_FILTER_ACTION =
        "com.brivavia.ide.view.editor.ViewerFilterAction";

    private static final String ID_LAYOUT_ACTION =
        "com.brivavia.ide.view.editor.ViewerLayoutAction";
}
