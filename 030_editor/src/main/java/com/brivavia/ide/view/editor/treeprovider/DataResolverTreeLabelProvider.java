/*
 * Labels data-resolver tree items by passing the given Dorado label provider to
 * DataResolverTreeItemLabelProvider, adding no behaviour of its own.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.model.editor.provider.DataResolverTreeItemLabelProvider;

public final class DataResolverTreeLabelProvider extends
		DataResolverTreeItemLabelProvider {

	public DataResolverTreeLabelProvider(IDoradoLabelProvider labelProvider) {
		super(labelProvider);
	}
}
