/*
 * Selection page that lists data providers for a model object. The list starts with those found by
 * the view model query, followed by classpath elements whose names are the sub-rules of the
 * AbstractDataProvider rule in the project's rules configuration. The inherited selection page
 * shows the list through the tree content provider and label provider built here.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.model.editor.wizard.ModelElementSelectWizard;
import com.brivavia.ide.model.editor.wizard.page.DataProviderSelectionPage;
import com.brivavia.ide.view.editor.persistence.ModelElementQuery;
import com.brivavia.ide.view.editor.treeprovider.DataProviderElementProvider;
import com.brivavia.ide.view.editor.treeprovider.DataProviderTreeLabelProvider;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * 
 * Description: Dorado DataProvider类型选择页
 */
public final class DataProviderPage extends DataProviderSelectionPage {

	public DataProviderPage(String pageName, ModelElementSelectWizard wizard,
			IAdaptable adapter, EObject object, String featureName) {
		super(pageName, wizard, adapter, object, featureName);
	}

	public final Object getInput() {
		// The returned list is extended in place below, so it must accept addAll.
		List dataProviderList = (List) ModelElementQuery.queryAllDataProvider(
				adapter, object);
		// 增加classpath上的所有类
		DoradoRulesConfig rulesConfig = this.getConfig(adapter);
		// Each sub-rule name becomes an element name to search for, so sub-rules A and B give the
		// classpath query {"A", "B"}.
		Rule abstractDataProviderRule = rulesConfig
				.getRuleByName("AbstractDataProvider");
		Rule[] subrules = abstractDataProviderRule.getSubRules();
		String[] modelElementNames = new String[subrules.length];
		int i = 0;
		for (Rule rule : subrules) {
			modelElementNames[i] = rule.getName();
			i++;
		}
		List classpathList = (List) ModelQuery.queryModelElementByEMFFromClassPath(
				adapter, modelElementNames);
		// Classpath results are placed after the model's own providers.
		dataProviderList.addAll(classpathList);
		return dataProviderList;
	}

	protected final IBaseLabelProvider getItemLabelProvider() {
		return new DataProviderTreeLabelProvider(this);
	}

	protected final ITreeContentProvider getItemProvider() {
		return new DataProviderElementProvider(adapter, object);
	}
}
