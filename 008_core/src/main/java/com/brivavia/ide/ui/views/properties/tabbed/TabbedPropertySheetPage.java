package com.brivavia.ide.ui.views.properties.tabbed;

/**
 * The tabbed property sheet page of the editors. Its sections (AbstractPropertySection) receive
 * it as this type and create their controls with its TabbedPropertySheetWidgetFactory.
 */
public class TabbedPropertySheetPage extends org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage {
	private TabbedPropertySheetWidgetFactory widgetFactory;

	public TabbedPropertySheetPage(ITabbedPropertySheetPageContributor contributor, boolean showTitleBar) {
		super(contributor, showTitleBar);
	}

	@Override
	public TabbedPropertySheetWidgetFactory getWidgetFactory() {
		if (widgetFactory == null) {
			widgetFactory = new TabbedPropertySheetWidgetFactory();
		}
		return widgetFactory;
	}

	@Override
	public void dispose() {
		super.dispose();
		if (widgetFactory != null) {
			widgetFactory.dispose();
			widgetFactory = null;
		}
	}
}
