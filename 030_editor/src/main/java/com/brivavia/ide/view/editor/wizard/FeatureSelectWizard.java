/*
 * Builds a one-page selection wizard for a model feature. The page kind is chosen from the feature
 * name and, when the feature is "parent", also from the name of the model object's EClass.
 */
package com.brivavia.ide.view.editor.wizard;

import com.brivavia.ide.model.editor.wizard.ModelElementSelectWizard;
import com.brivavia.ide.view.editor.wizard.page.DataProviderPage;
import com.brivavia.ide.view.editor.wizard.page.DataResolverPage;
import com.brivavia.ide.view.editor.wizard.page.DataTypePage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * Title: 特征选择向导(FeatureSelectWizard.java)
 * </p>
 * <p>
 * Description: Dorado模型特征选择向导
 * </p>
 */
public final class FeatureSelectWizard extends ModelElementSelectWizard {

	public FeatureSelectWizard(IAdaptable adapter, EObject object,
			String featureName) {
		super(adapter, object, featureName);
	}

	public final void addPages() {
		// A DataType's parent and the dataType, resultDataType, parameterDataType and dataPath
		// features get the data type page. Only "parent" depends on the object's class, so the
		// class test is needed there and nowhere else.
		if ((object.eClass().getName().equals("DataType") && featureName
				.equals("parent"))
				|| featureName.equals("dataType")
				|| featureName.equals("resultDataType")
				|| featureName.equals("parameterDataType")
				|| featureName.equals("dataPath")) {
			// The page name is the feature name plus "Page", for example "dataTypePage".
			selectionPage = new DataTypePage(featureName + "Page", this,
					adapter, object, featureName);
		} else if ((object.eClass().getName().equals("DirectDataProvider") && featureName
				.equals("parent"))
				|| featureName.equals("dataProvider")) {
			selectionPage = new DataProviderPage(featureName + "Page", this,
					adapter, object, featureName);
		} else if (featureName.equals("dataResolver")) {
			selectionPage = new DataResolverPage(featureName + "Page", this,
					adapter, object, featureName);
		}
		addPage(selectionPage);
	}

}
