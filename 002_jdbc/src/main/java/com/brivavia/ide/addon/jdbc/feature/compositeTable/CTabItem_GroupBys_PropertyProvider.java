/*
 * Points the base property provider at the selection the context keeps under the group-by key, so
 * property editing follows the group-by tree.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.jface.viewers.IStructuredSelection;

class CTabItem_GroupBys_PropertyProvider extends CTabItem_AbstractPropertyProvider {
	public CTabItem_GroupBys_PropertyProvider(InternalContext ICTX) {
		super(ICTX);
	}

	protected IStructuredSelection getSelection() {
		return ICTX.getSelection("Wrapper.GroupBys");
	}
}
