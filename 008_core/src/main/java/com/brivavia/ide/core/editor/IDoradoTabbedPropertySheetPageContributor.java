/*
 * Extends the tabbed property sheet contributor with a setter for whether the property sheet page
 * needs refreshing.
 */
package com.brivavia.ide.core.editor;

import com.brivavia.ide.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

public interface IDoradoTabbedPropertySheetPageContributor extends
		ITabbedPropertySheetPageContributor {
	public void setNeedPropertySheetPageRefresh(boolean needPropertySheetPageRefresh);
}
