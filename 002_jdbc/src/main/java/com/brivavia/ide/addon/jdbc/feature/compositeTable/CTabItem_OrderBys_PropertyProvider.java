/*
 * Supplies the property-provider base with the OrderBys selection, looked up in ICTX under the
 * Wrapper.OrderBys path the tab displays.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.jface.viewers.IStructuredSelection;

public class CTabItem_OrderBys_PropertyProvider extends CTabItem_AbstractPropertyProvider{
	public CTabItem_OrderBys_PropertyProvider(InternalContext ICTX){
		super(ICTX);
	}
	@Override
	protected IStructuredSelection getSelection(){
		return ICTX.getSelection("Wrapper.OrderBys");
	}
}
