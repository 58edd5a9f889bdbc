/*
 * Builds the search toolbar above a properties editor pane and applies the typed text to the
 * pane's tree.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.common.editor.pane.PropertiesQuickSearchBar;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Text;

public final class PropertiesSearchBar extends PropertiesQuickSearchBar {

	private static final String SEARCH_FILTER_ACTION_ID = "com.brivavia.ide.view.editor.SearchFilterAction"; //$NON-NLS-1$

	public Text searchInput;

	public PropertiesSearchBar(final PropertiesEditorPane doradoEditorPane, final DoradoEditorHeading form) {
		super(doradoEditorPane, form);
	}

	@Override
	public final void createControl() {
		// The pane must be configured with a PropertiesViewerFilter, or this cast fails; the same
		// instance is shared by the drop-down menu and the text field.
		final PropertiesViewerFilter viewerFilter = (PropertiesViewerFilter) doradoEditorPane.getViewerFilter();

		// 创建查找行为
		final IAction action = new SearchFilterAction(this, null, 20);
		// The action and its contribution item share one id so SearchFilterAction.run can find its
		// own tool item by getId() and place the menu under it.
		action.setId(SEARCH_FILTER_ACTION_ID);
		action.setMenuCreator(new SearchMenuCreator(this, viewerFilter));

		// 创建查找contribution
		final ActionContributionItem searchContributionItem = new ActionContributionItem(action);
		searchContributionItem.setId(SEARCH_FILTER_ACTION_ID);
		searchContributionItem.setMode(ActionContributionItem.MODE_FORCE_TEXT);

		this.toolBarManager.add(searchContributionItem);

		// 添加查找的文本区
		this.toolBarManager.add(new SearchControlContribution(this, "Search", viewerFilter)); //$NON-NLS-1$
	}

	/**
	 * A null patternString makes the filter pass every element again; the pattern is also stored
	 * on the pane so a recreated text field can show it.
	 */
	void setSearchPattern(final String patternString) {
		((PropertiesViewerFilter) doradoEditorPane.getViewerFilter()).setPatternString(patternString);

		// Refresh must run before expanding, because expandToLevel works on the tree that the new
		// filter produced.
		doradoEditorPane.getViewer().refresh();
		((TreeViewer) doradoEditorPane.getViewer()).expandToLevel(3);

		doradoEditorPane.setSearchPatternString(patternString);
	}
}
