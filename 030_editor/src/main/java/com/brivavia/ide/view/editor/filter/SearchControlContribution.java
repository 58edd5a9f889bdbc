/*
 * Supplies the text field of the search toolbar. Typing in it updates the filter pattern through
 * SearchTextListener, and Escape clears it through ClearOnEscapeListener; the created Text is
 * stored on the search bar so the menu listeners and clearQuickSearch can reach it.
 */
package com.brivavia.ide.view.editor.filter;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * 查找输入框的控制条目
 */
final class SearchControlContribution extends ControlContribution {

	PropertiesSearchBar searchBar;
	private final PropertiesViewerFilter viewerFilter;

	SearchControlContribution(final PropertiesSearchBar searchBar, final String id,
			final PropertiesViewerFilter viewerFilter) {
		super(id);

		this.searchBar = searchBar;
		this.viewerFilter = viewerFilter;
	}

	@Override
	protected final Control createControl(final Composite parent) {
		// 创建容纳text的布局容器
		final Composite textComposite = new Composite(parent, SWT.NONE); // Text容纳布局容器
		final GridLayout layout = new GridLayout();
		// Vertical margin is removed on every platform except Windows so the field fits the
		// toolbar's height; horizontal margin is always removed.
		if (!Platform.getOS().equals(Platform.OS_WIN32)) {
			layout.marginHeight = 0;
		}
		layout.marginWidth = 0;
		textComposite.setLayout(layout);

		// 创建text
		this.searchBar.searchInput = new Text(textComposite, SWT.SINGLE | SWT.BORDER | SWT.CANCEL);
		final GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Gives the field a preferred width of 100 pixels while FILL_HORIZONTAL lets it grow.
		data.widthHint = 100;

		this.searchBar.searchInput.setLayoutData(data);

		// Restores the pattern stored on the pane, so a recreated toolbar shows the earlier search
		// text.
		String searchValue = this.searchBar.doradoEditorPane.getSearchPatternString() == null ? "" : this.searchBar.doradoEditorPane
				.getSearchPatternString(); // 初始化的text中的值

		if (!searchValue.equals("")) {
			// The listeners are added only afterwards, so this setText does not fire
			// SearchTextListener and does not refilter the tree.
			this.searchBar.searchInput.setText(this.searchBar.doradoEditorPane.getSearchPatternString());
		} else {
			this.searchBar.searchInput.setMessage(SearchTarget.NODE.getDisplayName());
		}

		this.searchBar.searchInput.addKeyListener(new ClearOnEscapeListener(this));

		this.searchBar.searchInput.addModifyListener(new SearchTextListener(this));

		return textComposite;
	}

	// 清除查询
	public final void clearQuickSearch(final boolean showPattern) {
		// An empty field needs no clearing, so the tree is not refreshed again.
		if (this.searchBar.searchInput.getText().length() == 0) {
			return;
		}

		// The hint is set first so it matches the current target as soon as the text is emptied.
		this.searchBar.searchInput.setMessage(this.viewerFilter.getSearchTarget().getDisplayName());
		this.searchBar.searchInput.setText(""); //$NON-NLS-1$
		// setText("") already fires SearchTextListener with an empty pattern; this call then
		// resets the stored pattern to null.
		this.searchBar.setSearchPattern(null);
	}

}
