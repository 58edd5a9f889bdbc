/*
 * Labels data-type tree items by passing the given Dorado label provider to
 * DataTypeTreeItemLabelProvider, adding no behaviour of its own.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.model.editor.provider.DataTypeTreeItemLabelProvider;

public final class DataTypeTreeLabelProvider extends DataTypeTreeItemLabelProvider {

	public DataTypeTreeLabelProvider(IDoradoLabelProvider labelProvider) {
		super(labelProvider);
	}
}
