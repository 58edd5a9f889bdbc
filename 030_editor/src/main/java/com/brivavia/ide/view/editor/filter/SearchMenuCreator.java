/*
 * Builds the search-target menu: radio items for Node, Id and Name, each wired to a listener that
 * switches the shared PropertiesViewerFilter's target. The menu is built from the filter's current
 * target, so the checked item always shows the target in effect.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.core.editor.menu.AbstractDoradoContextMenuCreator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * 创建菜单
 */
final class SearchMenuCreator extends AbstractDoradoContextMenuCreator {
	/**
	 * Package-visible so the selection listeners can reach the search field through it and update
	 * its hint.
	 */
	PropertiesSearchBar searchBar;
	private final PropertiesViewerFilter viewerFilter;

	SearchMenuCreator(final PropertiesSearchBar searchBar, final PropertiesViewerFilter viewerFilter) {
		super();

		this.searchBar = searchBar;
		this.viewerFilter = viewerFilter;
	}

	/**
	 * 创建菜单
	 */
	@Override
	public final Menu createMenu(final Control parent) {
		// 创建菜单布局容器
		final Menu menu = new Menu(parent); // 菜单容器

		// Node条目
		final MenuItem nodeItem = new MenuItem(menu, SWT.RADIO); // Node条目
		nodeItem.setText(SearchTarget.NODE.getDisplayName());
		// Exactly one radio item ends up checked, because the filter holds a single target.
		nodeItem.setSelection(SearchTarget.NODE == this.viewerFilter.getSearchTarget()); // 选中
		nodeItem.addSelectionListener(new NodeSelectionListener(this, nodeItem, this.viewerFilter));
		// Node is the default item, matching the filter's default target.
		menu.setDefaultItem(nodeItem);

		// 分隔线
		new MenuItem(menu, SWT.SEPARATOR); // 分隔符

		// Id条目
		final MenuItem idItem = new MenuItem(menu, SWT.RADIO); // Id条目
		idItem.setText(SearchTarget.ID.getDisplayName());
		idItem.setSelection(SearchTarget.ID == this.viewerFilter.getSearchTarget()); // 选中
		idItem.addSelectionListener(new IdSelectionListener(this, idItem, this.viewerFilter));

		// Name条目
		final MenuItem nameItem = new MenuItem(menu, SWT.RADIO); // Name条目
		nameItem.setText(SearchTarget.NAME.getDisplayName());
		nameItem.setSelection(SearchTarget.NAME == this.viewerFilter.getSearchTarget()); // 选中
		nameItem.addSelectionListener(new NameSelectionListener(this, nameItem, this.viewerFilter));

		return menu;
	}

}
