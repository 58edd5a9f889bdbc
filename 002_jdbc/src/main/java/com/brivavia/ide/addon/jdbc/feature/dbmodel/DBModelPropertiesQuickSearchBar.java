/*
 * Builds the quick-search area of the DB model properties editor's toolbar: a drop-down button
 * that picks the search target and a text field whose contents drive the filter. Both work on the
 * pane's DBModelPropertiesEditorViewerFilter. Picking a radio item changes only the filter's
 * search target and the field's hint. Typing changes the pattern through onQuickSearch, which
 * refreshes the tree, expands it and stores the pattern in the pane. The stored pattern is put
 * back into the field when the control is built again.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.addon.jdbc.feature.dbmodel.DBModelPropertiesEditorViewerFilter.SearchTarget;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.common.editor.pane.PropertiesQuickSearchBar;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;
import com.brivavia.ide.core.editor.menu.AbstractDoradoContextMenuCreator;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

/**
 * @Title 查询栏
 */
public class DBModelPropertiesQuickSearchBar extends PropertiesQuickSearchBar{

    public DBModelPropertiesQuickSearchBar(
            PropertiesEditorPane doradoEditorPane,
            DoradoEditorHeading formHeading) {
        super(doradoEditorPane, formHeading);
    }

    private static final String FILTER_SEARCH_ACTION = "com.brivavia.ide.dbmodel.editor.SearchFilterAction";

    @Override
    public void createControl() {
        // The pane's filter must be a DBModelPropertiesEditorViewerFilter or this cast fails; the
        // menu listeners below share this one instance.
        final DBModelPropertiesEditorViewerFilter filter = (DBModelPropertiesEditorViewerFilter) doradoEditorPane
            .getViewerFilter();
        //模型视图过滤
        IAction filterSearchAction = new Action(null, 20) {
            @Override
            public void run() {
                // The menu is placed under the tool item: its bounds' bottom-left corner is
                // converted to display coordinates. If the contribution or its ToolItem cannot be
                // found, the menu opens at its default spot.
                Menu menu = getMenuCreator().getMenu(
                        ((ToolBarManager) toolBarManager).getControl());
                if (menu != null) {
                    // The lookup succeeds only because this action's id and the contribution
                    // item's id are both FILTER_SEARCH_ACTION.
                    IContributionItem contributionItem = toolBarManager
                        .find(getId());
                    if ((contributionItem != null)
                            && contributionItem instanceof ActionContributionItem) {
                        Widget widget = ((ActionContributionItem) contributionItem)
                            .getWidget();
                        if ((widget != null) && widget instanceof ToolItem) {
                            ToolItem item = (ToolItem) widget;
                            Rectangle rect = item.getBounds();
                            Point pt = new Point(rect.x, rect.y + rect.height);
                            pt = ((ToolBarManager) toolBarManager).getControl()
                                .toDisplay(pt);
                            menu.setLocation(pt.x, pt.y);
                        }
                    }
                    menu.setVisible(true);
                }
            }

            @Override
            public ImageDescriptor getImageDescriptor() {
                return DoradoImages.getImageDescriptor("Search");
            }
        };

        filterSearchAction
            .setId("com.brivavia.ide.dbmodel.editor.SearchFilterAction");
        filterSearchAction
            .setMenuCreator(new AbstractDoradoContextMenuCreator() {

                @Override
                public Menu createMenu(Control parent) {
                    Menu menu = new Menu(parent);

                    final MenuItem filterNodeLineSearch = new MenuItem(menu,
                            SWT.RADIO);
                    filterNodeLineSearch
                        .setText(SearchTarget.NODE.getDisplayName());
                    // Each radio item starts checked only if it matches the filter's current
                    // target.
                    filterNodeLineSearch.setSelection(SearchTarget.NODE == filter
                        .getSearchTarget());
                    filterNodeLineSearch.addSelectionListener(new SelectionAdapter() {

                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            // SWT sends a selection event to the radio item being unchecked as
                            // well as to the one being checked. Testing getSelection() lets only
                            // the newly checked item act, and the target comparison skips a
                            // re-pick of the same target.
                            if (filterNodeLineSearch.getSelection()
                                    && filter.getSearchTarget() != SearchTarget.NODE) {
                                // Only the target changes here, with no refresh, so the new target
                                // takes effect at the next refresh, for example on the next
                                // keystroke.
                                filter.setSearchTarget(SearchTarget.NODE);
                                searchInput.setMessage(SearchTarget.NODE
                                    .getDisplayName());
                            }
                        }
                    });
                    menu.setDefaultItem(filterNodeLineSearch);

                    new MenuItem(menu, SWT.SEPARATOR);

                    final MenuItem filterIdSearch = new MenuItem(menu,
                            SWT.RADIO);
                    filterIdSearch.setText(SearchTarget.ID.getDisplayName());
                    filterIdSearch.setSelection(SearchTarget.ID == filter
                        .getSearchTarget());
                    filterIdSearch.addSelectionListener(new SelectionAdapter() {

                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            if (filterIdSearch.getSelection()
                                    && filter.getSearchTarget() != SearchTarget.ID) {
                                filter.setSearchTarget(SearchTarget.ID);
                                searchInput.setMessage(SearchTarget.ID
                                    .getDisplayName());
                            }
                        }
                    });

                    final MenuItem filterNameSearch = new MenuItem(menu,
                            SWT.RADIO);
                    filterNameSearch.setText(SearchTarget.NAME
                        .getDisplayName());
                    filterNameSearch.setSelection(SearchTarget.NAME == filter
                        .getSearchTarget());
                    filterNameSearch.addSelectionListener(new SelectionAdapter() {
                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            if (filterNameSearch.getSelection()
                                    && filter.getSearchTarget() != SearchTarget.NAME) {
                                filter.setSearchTarget(SearchTarget.NAME);
                                searchInput.setMessage(SearchTarget.NAME
                                    .getDisplayName());
                            }

                        }
                    });

                    return menu;
                }

            });
        ActionContributionItem item = new ActionContributionItem(
                filterSearchAction);
        item.setId(FILTER_SEARCH_ACTION);
        item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
        toolBarManager.add(item);
        toolBarManager.add(new ControlContribution("Search") {
            @Override
            protected Control createControl(Composite parent) {
                Composite searchContainer = new Composite(parent, SWT.NONE);
                GridLayout gridLayout = new GridLayout();
                // Vertical margins are dropped except on Windows; horizontal margins are always
                // dropped so the field sits flush in the toolbar.
                if (!Platform.getOS().equals("win32")) {
                    gridLayout.marginHeight = 0;
                }
                gridLayout.marginWidth = 0;
                searchContainer.setLayout(gridLayout);
                searchInput = new Text(searchContainer, SWT.SINGLE | SWT.BORDER | SWT.ICON_CANCEL);
                GridData gd = new GridData(GridData.FILL_HORIZONTAL);
                gd.widthHint = 100;
                searchInput.setLayoutData(gd);
                // The pattern stored in the pane is restored when the control is built again. With
                // no stored pattern, the hint shows the node-label target.
                String searchPatternString = doradoEditorPane
                    .getSearchPatternString() == null ? ""
                        : doradoEditorPane.getSearchPatternString();
                if (!searchPatternString.equals("")) {
                    searchInput.setText(doradoEditorPane
                        .getSearchPatternString());
                } else {
                    searchInput.setMessage(SearchTarget.NODE.getDisplayName());
                }
                searchInput.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {
                        if (e.keyCode == SWT.ESC) {
                            // ESC clears the field through clearQuickSearch, which does nothing
                            // when the field is already empty.
                            clearQuickSearch(true);
                        }
                    }
                });

                searchInput.addModifyListener(new ModifyListener() {

                    public void modifyText(ModifyEvent e) {
                        // Every edit, including the programmatic setText("") in clearQuickSearch,
                        // filters again with the current text.
                        onQuickSearch(searchInput.getText());
                    }
                });

                return searchContainer;
            }

            public void clearQuickSearch(boolean refresh) {
                if (searchInput.getText().length() != 0) {
                    // The hint is reset to the active target. setText("") raises the modify event,
                    // and onQuickSearch(null) then runs a second pass; select treats null and ""
                    // alike as no pattern.
                    searchInput.setMessage(filter.getSearchTarget()
                        .getDisplayName());
                    searchInput.setText("");
                    onQuickSearch(null);
                }
            }
        });

    }

    /**
     * Assigned only when the toolbar control is created, so it is null before then.
     */
    public Text searchInput;

    final void onQuickSearch(String patternString) {
        ((DBModelPropertiesEditorViewerFilter) doradoEditorPane
            .getViewerFilter()).setPatternString(patternString);
        // refresh makes select run for every node under the new pattern. Expanding to level 3 then
        // shows matches nested below the top levels, and storing the pattern in the pane lets a
        // rebuilt field restore it.
        doradoEditorPane.getViewer().refresh();
        (((TreeViewer) doradoEditorPane.getViewer())).expandToLevel(3);
        doradoEditorPane.setSearchPatternString(patternString);
    }
}
