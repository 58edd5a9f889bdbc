/*
 * Selection page for data types. Its input joins the data types found in the view model with
 * DataType elements found on the classpath. Its tree content provider also receives the name of
 * the feature being edited.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.model.editor.wizard.ModelElementSelectWizard;
import com.brivavia.ide.model.editor.wizard.page.DataTypeSelectionPage;
import com.brivavia.ide.view.editor.persistence.ModelElementQuery;
import com.brivavia.ide.view.editor.treeprovider.DataTypeElementProvider;
import com.brivavia.ide.view.editor.treeprovider.DataTypeTreeLabelProvider;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * 
 * Description: Dorado DataType类型选择页
 */
public final class DataTypePage extends DataTypeSelectionPage {
	public DataTypePage(String pageName, ModelElementSelectWizard wizard,
			IAdaptable adapter, EObject object, String featureName) {
		super(pageName, wizard, adapter, object, featureName);
	}

	public final Object getInput() {
		// 获取所有DataType
		List dataTypeList = (List) ModelElementQuery.queryAllDataType(adapter,
				object);
		// 增加classpath上的所有类
		String[] modelElementNames = new String[] { "DataType" };
		// Only the element name "DataType" is searched on the classpath, whereas the provider page
		// takes its names from rules.
		List classpathList = (List) ModelQuery.queryModelElementByEMFFromClassPath(
				adapter, modelElementNames);
		// Model data types come first and classpath ones are appended to the same list.
		dataTypeList.addAll(classpathList);
		return dataTypeList;
	}

	protected final IBaseLabelProvider getItemLabelProvider() {
		return new DataTypeTreeLabelProvider(this);
	}

	protected final ITreeContentProvider getItemProvider() {
		// Unlike the label provider, which gets only this page, the content provider gets adapter,
		// object and featureName.
		return new DataTypeElementProvider(adapter, object, featureName);
	}
}
