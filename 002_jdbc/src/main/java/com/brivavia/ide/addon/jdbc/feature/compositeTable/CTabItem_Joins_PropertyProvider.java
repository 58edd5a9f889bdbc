/*
 * Hands the shared property-provider base the current Joins selection, read from ICTX under the
 * same Wrapper.Joins path that the tab's tree displays.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.jface.viewers.IStructuredSelection;

class CTabItem_Joins_PropertyProvider extends CTabItem_AbstractPropertyProvider{
	public CTabItem_Joins_PropertyProvider(InternalContext ICTX){
		super(ICTX);
	}
	@Override
	protected IStructuredSelection getSelection(){
		return ICTX.getSelection("Wrapper.Joins");
	}
}
