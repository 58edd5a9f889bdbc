/*
 * Reacts to the Name radio item in the search-target menu: once selected, the shared filter
 * matches element names, and the search field's hint shows the Name label.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

/**
 * 名称选择监听在类
 */
final class NameSelectionListener extends SelectionAdapter {
	private SearchMenuCreator creator;
	private final MenuItem item;
	private final PropertiesViewerFilter viewerFilter;

	NameSelectionListener(final SearchMenuCreator creator, final MenuItem item, final PropertiesViewerFilter viewerFilter) {
		super();

		this.creator = creator;
		this.item = item;
		this.viewerFilter = viewerFilter;
	}

	/**
	 * SWT fires selection on a radio item both when it gains and when it loses its check, so
	 * getSelection keeps only the gaining case, and the target comparison skips repeated clicks.
	 */
	@Override
	public final void widgetSelected(final SelectionEvent e) {
		// 根据状态判断搜索目标，指定viewerFilter
		if (this.item.getSelection()
				&& this.viewerFilter.getSearchTarget() != SearchTarget.NAME) {
			// 指定viewerFilter
			this.viewerFilter.setSearchTarget(SearchTarget.NAME);
			this.creator.searchBar.searchInput.setMessage(SearchTarget.NAME.getDisplayName());
		}
	}

}
