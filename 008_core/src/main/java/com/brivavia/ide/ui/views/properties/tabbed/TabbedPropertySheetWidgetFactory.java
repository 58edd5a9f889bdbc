package com.brivavia.ide.ui.views.properties.tabbed;

/**
 * The widget factory the sections of a TabbedPropertySheetPage create their controls with.
 */
public class TabbedPropertySheetWidgetFactory extends
		org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory {
}
