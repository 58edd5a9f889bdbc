/*
 * Reacts to the Id radio item in the search-target menu: once that item is selected, the shared
 * PropertiesViewerFilter matches elements by their id value.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Id选择监听类
 */
final class IdSelectionListener extends SelectionAdapter {
	private SearchMenuCreator creator;
	private final MenuItem item;
	private final PropertiesViewerFilter viewerFilter;

	IdSelectionListener(final SearchMenuCreator creator, final MenuItem item, final PropertiesViewerFilter viewerFilter) {
		super();

		this.creator = creator;
		this.item = item;
		this.viewerFilter = viewerFilter;
	}

	@Override
	public final void widgetSelected(final SelectionEvent e) {
		// 根据状态判断搜索目标，指定viewerFilter
		if (this.item.getSelection()
				&& this.viewerFilter.getSearchTarget() != SearchTarget.ID) {
			// 指定viewerFilter
			this.viewerFilter.setSearchTarget(SearchTarget.ID);
			// The hint text shows only while the field is empty; the tree is not refiltered here,
			// so the new target applies from the next edit of the search text.
			this.creator.searchBar.searchInput.setMessage(SearchTarget.ID.getDisplayName());
		}
	}

}
