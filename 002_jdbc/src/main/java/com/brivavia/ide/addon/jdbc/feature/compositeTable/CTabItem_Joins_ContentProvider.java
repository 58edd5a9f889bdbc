/*
 * Gives the Joins tree a flat list. The top-level elements are the children that the EMF adapter
 * factory from ICTX reports for the input, and hasChildren always returns false, so no row
 * expands.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

public class CTabItem_Joins_ContentProvider  extends AdapterFactoryContentProvider{
	public CTabItem_Joins_ContentProvider(InternalContext ICTX){
		super((AdapterFactory)ICTX.getAdapter().getAdapter(AdapterFactory.class));
	}
	public Object[] getElements(Object object){
		return getChildren(object);
	}
	public boolean hasChildren(Object object){
		return false;
	}
}
