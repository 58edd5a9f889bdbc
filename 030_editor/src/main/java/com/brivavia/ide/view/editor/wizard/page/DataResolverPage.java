/*
 * Selection page for data resolvers. Its input is the list that ModelQuery.queryAllDataResolver
 * returns for the adapter and model object, shown through resolver-specific content and label
 * providers. Unlike the data type and data provider pages, it appends no classpath elements.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.model.editor.wizard.ModelElementSelectWizard;
import com.brivavia.ide.model.editor.wizard.page.DataResolverSelectionPage;
import com.brivavia.ide.view.editor.treeprovider.DataResolverElementProvider;
import com.brivavia.ide.view.editor.treeprovider.DataResolverTreeLabelProvider;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * 
 * Description: Dorado DataResolver类型选择页
 */
public final class DataResolverPage extends DataResolverSelectionPage {
	public DataResolverPage(String pageName, ModelElementSelectWizard wizard,
			IAdaptable adapter, EObject object, String featureName) {
		super(pageName, wizard, adapter, object, featureName);
	}

	public final Object getInput() {
		// 获取所有DataResolver
		List dataResolverList = (List) ModelQuery.queryAllDataResolver(adapter, object);
		return dataResolverList;
	}

	protected final IBaseLabelProvider getItemLabelProvider() {
		return new DataResolverTreeLabelProvider(this);
	}

	protected final ITreeContentProvider getItemProvider() {
		// The content provider is built from the same adapter and object that the input query
		// uses.
		return new DataResolverElementProvider(adapter, object);
	}
}
