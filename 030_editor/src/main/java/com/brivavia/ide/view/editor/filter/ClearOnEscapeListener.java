/*
 * Clears the quick search when Escape is pressed in the search field, by calling the owning
 * SearchControlContribution, which returns at once if the field is already empty.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * clear on ESC key事件监听类
 */
final class ClearOnEscapeListener extends KeyAdapter {
	private SearchControlContribution control;

	ClearOnEscapeListener(final SearchControlContribution control) {
		super();

		this.control = control;
	}

	@Override
	public final void keyPressed(final KeyEvent e) {
		// ESC 事件执行清除操作
		if (e.keyCode == SWT.ESC) {
			// 执行清除操作
			this.control.clearQuickSearch(true);
		}
	}

}
