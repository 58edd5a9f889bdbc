/*
 * Points the base property provider at the selection the context keeps under the conditions key,
 * so property editing follows the condition tree.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.jface.viewers.IStructuredSelection;

public class CTabItem_Conditions_PropertyProvider extends CTabItem_AbstractPropertyProvider {
	
	public CTabItem_Conditions_PropertyProvider(InternalContext ICTX) {
		super(ICTX);
	}
	protected IStructuredSelection getSelection(){
		return ICTX.getSelection("Wrapper.Conditions");
	}
}
