/*
 * Properties editor filter bar that owns the filter button and applies filter changes.
 * createControl wraps a PropertiesFilterAction and its PropertiesFilterMenuCreator in a
 * contribution item on the toolbar, and both share the pane's PropertiesViewerFilter. The action
 * and each menu listener change the type only through setFilterType. That method redraws the
 * button, the heading and the tree, then selects the first top-level item.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.common.editor.pane.PropertiesEditorFilterBar;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

public final class PropertiesFilterBar extends PropertiesEditorFilterBar {

    public PropertiesFilterBar(final PropertiesEditorPane pane,
            final DoradoEditorHeading heading) {
        super(pane, heading);
    }

    public final void createControl() {
        // Assumes the pane hands out a PropertiesViewerFilter, as FilterEditorPane does; any other
        // filter class fails this cast.
        final PropertiesViewerFilter filter = (PropertiesViewerFilter)doradoEditorPane
            .getViewerFilter();
        final IAction action = new PropertiesFilterAction(this,
            "Filter Items",
            20,
            filter);
        action.setId(ACTION_ID);
        action
            .setMenuCreator(new PropertiesFilterMenuCreator(this, filter));
        final ActionContributionItem item = new ActionContributionItem(action);
        // The id goes on the item too, so setFilterType can find it with toolBar.find.
        item.setId(ACTION_ID);
        item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
        toolBar.add(item);
    }

    void setFilterType(final PropertiesFilterType type) {
        final PropertiesViewerFilter filter = (PropertiesViewerFilter)doradoEditorPane
            .getViewerFilter();
        filter.setType(type);
        // The update makes the item reread the action's new text and image; the heading layout
        // then makes room for a label of a different length.
        toolBar.find(ACTION_ID).update();
        formHeading.layout();
        doradoEditorPane.getViewer().refresh();
        ((TreeViewer)doradoEditorPane.getViewer()).expandToLevel(3);
        final TreeItem[] items = ((TreeViewer)doradoEditorPane.getViewer())
            .getTree().getItems();
        // With no top-level items left after filtering, the selection is left as it is; otherwise
        // the first item's data is selected.
        if (items.length != 0) {
            final TreeItem item = items[0];
            if (item != null) {
                doradoEditorPane.getViewer().setSelection(
                    new StructuredSelection(new Object[] {item.getData()}));
            }
        }
    }

    private static final String ACTION_ID =
        "com.brivavia.ide.view.editor.ViewerFilterAction";

}
