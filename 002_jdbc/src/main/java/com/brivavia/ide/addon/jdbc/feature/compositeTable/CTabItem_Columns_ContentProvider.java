/*
 * Feeds a viewer the EMF children of its input, taken from the context's adapter factory, as one
 * flat list of rows that never expand.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

public class CTabItem_Columns_ContentProvider extends AdapterFactoryContentProvider {
	public CTabItem_Columns_ContentProvider(InternalContext ICTX) {
		super((AdapterFactory) ICTX.getAdapter().getAdapter(
				AdapterFactory.class));
	}

	public Object[] getElements(Object object) {
		return getChildren(object);
	}

	public boolean hasChildren(Object object) {
		return false;
	}
}
