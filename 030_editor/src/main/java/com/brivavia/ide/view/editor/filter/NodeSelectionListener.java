/*
 * Reacts to the Node radio item in the search-target menu, switching the shared filter back to
 * matching each tree node's displayed label, which is also the filter's default target.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

/**
 * 节点选择监听类
 */
final class NodeSelectionListener extends SelectionAdapter {

	private SearchMenuCreator creator;
	private final MenuItem item;
	private final PropertiesViewerFilter viewerFilter;

	NodeSelectionListener(final SearchMenuCreator creator, final MenuItem item,
			final PropertiesViewerFilter viewerFilter) {
		super();

		this.creator = creator;
		this.item = item;
		this.viewerFilter = viewerFilter;
	}

	@Override
	public final void widgetSelected(final SelectionEvent e) {
		// The same guard as the Id and Name listeners: act only on the item being checked and only
		// when the target actually changes.
		if (this.item.getSelection()
				&& this.viewerFilter.getSearchTarget() != SearchTarget.NODE) {
			this.viewerFilter.setSearchTarget(SearchTarget.NODE);
			this.creator.searchBar.searchInput.setMessage(SearchTarget.NODE.getDisplayName());
		}
	}
}
