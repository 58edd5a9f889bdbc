package com.brivavia.ide.core.editor.menu;

import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * Drop-down menu of a toolbar action. Subclasses build the menu; it is rebuilt each time it is
 * asked for, so it always shows the current filter state, and the previous one is disposed.
 */
public abstract class AbstractDoradoContextMenuCreator implements IMenuCreator {
	private Menu menu;

	public abstract Menu createMenu(Control parent);

	public Menu getMenu(Control parent) {
		dispose();
		menu = createMenu(parent);
		return menu;
	}

	public Menu getMenu(Menu parent) {
		return null;
	}

	public void dispose() {
		if (menu != null && !menu.isDisposed()) {
			menu.dispose();
		}
		menu = null;
	}
}
