package com.brivavia.ide.ui.internal.views.properties.tabbed.view;

import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

import org.eclipse.swt.widgets.Composite;

/**
 * The title bar of a tabbed property sheet page.
 */
public class TabbedPropertyTitle extends org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle {
	public TabbedPropertyTitle(Composite parent, TabbedPropertySheetWidgetFactory factory) {
		super(parent, factory);
	}
}
