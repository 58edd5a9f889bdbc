/*
 * Labels data-provider tree items by passing the given Dorado label provider to
 * DataProviderTreeItemLabelProvider, adding no behaviour of its own.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.model.editor.provider.DataProviderTreeItemLabelProvider;

public final class DataProviderTreeLabelProvider extends DataProviderTreeItemLabelProvider {

	public DataProviderTreeLabelProvider(IDoradoLabelProvider labelProvider) {
		super(labelProvider);
	}
}
