/*
 * Supplies the properties editor pane with its viewer filter, its filter and search bars, a
 * browser toolbar button and a palette edit-part factory. One PropertiesViewerFilter is created
 * for each pane and handed out by getViewerFilter. The filter bar, its action and its menu
 * therefore all change the same object the viewer filters with. The constructor sets that filter
 * to the first declared constant of PropertiesFilterType.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.common.editor.palette.DoradoPaletteEditPartFactory;
import com.brivavia.ide.common.editor.pane.PropertiesEditorFilterBar;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.view.editor.palette.PaletteEditPartFactory;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public final class FilterEditorPane extends PropertiesEditorPane {

    /**
     * The single filter shared by the viewer and the filter bar; PropertiesFilterBar casts
     * getViewerFilter back to this class.
     */
    private PropertiesViewerFilter viewerFilter = new PropertiesViewerFilter();

    /**
     * The first declared constant of PropertiesFilterType, so reordering that enum changes the
     * filter a new pane starts with.
     */
    private PropertiesFilterType currentType = PropertiesFilterType.values()[0];

    public FilterEditorPane(final IWorkbenchPage page, final IWorkbenchPart part) {
        super(page, part);
        viewerFilter.setType(currentType);
    }

    @Override
    public final ViewerFilter getViewerFilter() {
        return viewerFilter;
    }

    public final PropertiesEditorFilterBar createPropertiesEditorFilterBar() {
        // The bar gets this pane so it can reach the shared filter and the viewer through it.
        return new PropertiesFilterBar(this, formHeading);
    }

    @Override
    public final PropertiesSearchBar createQuickSearchBar() {
        return new PropertiesSearchBar(this, formHeading);
    }

    /**
     * Adds a button to the heading toolbar that runs OpenInBrowserAction for this pane, showing
     * its text next to its image.
     */
    public final void createRunToolBar() {
        final OpenInBrowserAction doradoAction = new OpenInBrowserAction(this);
        final ActionContributionItem item = new ActionContributionItem(
                doradoAction);
        doradoAction.setId("com.brivavia.ide.view.editor.ViewerRunAction");
        item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
        doradoAction.setToolTipText("浏览器中打开..");
        formHeading.getToolBarManager().add(item);
    }

    /**
     * Builds a new factory on every call.
     */
    public final DoradoPaletteEditPartFactory crateDoradoPaletteEditPartFactory() {
        return new PaletteEditPartFactory();
    }
}
