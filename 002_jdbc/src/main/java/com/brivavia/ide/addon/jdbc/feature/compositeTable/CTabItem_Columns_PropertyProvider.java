/*
 * Points the base property provider at the selection the context keeps under the column-list key,
 * so property editing follows the column rows.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.jface.viewers.IStructuredSelection;

public class CTabItem_Columns_PropertyProvider extends CTabItem_AbstractPropertyProvider {
	
	public CTabItem_Columns_PropertyProvider(InternalContext ICTX) {
		super(ICTX);
	}
	protected IStructuredSelection getSelection(){
		return ICTX.getSelection("Wrapper.Columns");
	}
}
