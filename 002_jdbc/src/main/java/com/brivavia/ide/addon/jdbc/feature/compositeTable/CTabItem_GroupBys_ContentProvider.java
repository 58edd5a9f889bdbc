/*
 * Supplies the group-by tree with the EMF children of its input from the context's adapter
 * factory, shown as a flat list because no row reports children.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

public class CTabItem_GroupBys_ContentProvider extends AdapterFactoryContentProvider {
	public CTabItem_GroupBys_ContentProvider(InternalContext ICTX) {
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
