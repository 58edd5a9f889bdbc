/*
 * Narrows the Eclipse section API to this package's page and factory types. The framework's
 * createControls call is forwarded to the overload taking this package's TabbedPropertySheetPage,
 * and the widget factory is returned as this package's type.
 */
package com.brivavia.ide.ui.views.properties.tabbed;

import org.eclipse.swt.widgets.Composite;

/**
 * Section of a TabbedPropertySheetPage: subclasses override
 * createControls(Composite, TabbedPropertySheetPage) with this package's page type.
 */
public abstract class AbstractPropertySection extends org.eclipse.ui.views.properties.tabbed.AbstractPropertySection {
	@Override
	public void createControls(Composite parent,
			org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage tabbedPropertySheetPage) {
		// The cast holds only when the section lives in this package's page; any other page type
		// throws ClassCastException here.
		createControls(parent, (TabbedPropertySheetPage) tabbedPropertySheetPage);
	}

	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
	}

	@Override
	public TabbedPropertySheetWidgetFactory getWidgetFactory() {
		return (TabbedPropertySheetWidgetFactory) super.getWidgetFactory();
	}
}
