package com.brivavia.ide.ui.views.properties.tabbed;

/**
 * An editor that contributes a tabbed property sheet page; getContributorId names its
 * propertyContributor in the plugin.xml (e.g. "com.brivavia.ide.view.tabbed.properties").
 */
public interface ITabbedPropertySheetPageContributor extends
		org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor {
}
