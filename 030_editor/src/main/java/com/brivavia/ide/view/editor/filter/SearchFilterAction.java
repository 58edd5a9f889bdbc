/*
 * Drop-down toolbar action whose click opens the search-target menu from SearchMenuCreator just
 * below its own tool item. It finds that item through the toolbar manager by the id
 * PropertiesSearchBar gives to both the action and its contribution item.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

/**
 * 搜索目标下拉菜单行为
 */
final class SearchFilterAction extends Action {

	private PropertiesSearchBar searchBar;

	SearchFilterAction(final PropertiesSearchBar searchBar, final String text, final int style) {
		super(null, 20);

		this.searchBar = searchBar;
	}

	@Override
	public final void run() {
		final IMenuCreator menuCreator = getMenuCreator();
		// The menu is created against the toolbar control; if the creator returns null, nothing is
		// shown.
		final Menu menu = menuCreator.getMenu(((ToolBarManager) this.searchBar.toolBarManager).getControl());
		if (menu != null) {
			Point p;

			// 获取contribution
			final IContributionItem searchContributionItem = this.searchBar.toolBarManager.find(getId());

			// If the item or its ToolItem widget cannot be found, the menu is still shown, only at
			// SWT's default location.
			if (searchContributionItem != null && searchContributionItem instanceof ActionContributionItem) {
				final ActionContributionItem item = (ActionContributionItem) searchContributionItem;

				// 获取widget
				final Widget widget = item.getWidget();

				if (widget != null && widget instanceof ToolItem) {
					final ToolItem toolItem = (ToolItem) widget;
					final Rectangle rectangle = toolItem.getBounds();

					// 计算菜单的及位置
					p = new Point(rectangle.x, rectangle.y + rectangle.height);

					// 设置的显示的位置
					p = ((ToolBarManager) this.searchBar.toolBarManager).getControl().toDisplay(p);
					menu.setLocation(p.x, p.y);
				}
			}

			// 显示菜单
			menu.setVisible(true);
		}
	}

	/**
	 * 获取菜单图片
	 */
	@Override
	public final ImageDescriptor getImageDescriptor() {
		return DoradoImages.getImageDescriptor("Search");
	}
}
