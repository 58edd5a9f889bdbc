package com.brivavia.ide.ui.internal.views.properties.tabbed.view;

import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

import org.eclipse.swt.widgets.Composite;

/**
 * The composite of a tabbed property sheet page: title, tab list and tab contents.
 */
public class TabbedPropertyComposite extends
		org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyComposite {
	public TabbedPropertyComposite(Composite parent, TabbedPropertySheetWidgetFactory factory, boolean displayTitle) {
		super(parent, factory, displayTitle);
	}
}
