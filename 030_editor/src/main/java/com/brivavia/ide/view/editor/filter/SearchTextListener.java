/*
 * Reapplies the filter on every change of the search text, including the empty string, which makes
 * SHOW_ALL pass every element.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * 查找text文本修改监听事件类
 */
final class SearchTextListener implements ModifyListener {
	private SearchControlContribution control;

	SearchTextListener(final SearchControlContribution control) {
		this.control = control;
	}

	@Override
	public final void modifyText(final ModifyEvent e) {
		String patternString = (this.control.searchBar.searchInput.getText());

		this.control.searchBar.setSearchPattern(patternString);
	}
}
