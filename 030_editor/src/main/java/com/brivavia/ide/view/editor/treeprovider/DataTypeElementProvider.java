/*
 * Supplies the choices for a data-type tree: data types from the current model, an optional SELF
 * entry, then DataType elements loaded from the class path.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.ide.model.editor.model.SelfDataType;
import com.brivavia.ide.model.editor.provider.DataTypeTreeItemProvider;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.view.editor.persistence.ModelElementQuery;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public final class DataTypeElementProvider extends DataTypeTreeItemProvider {

	public DataTypeElementProvider(IAdaptable adapter, EObject object,
			String featureName) {
		super(adapter, object, featureName);
	}

	@Override
	public final Object[] getElements(Object inputElement) {
		List elements = (List)ModelElementQuery.queryAllDataType(adapter,object);

		// SELF is offered unless the feature being edited is parent or the owning object is a
		// DataSet, so the parent feature and any DataSet object never get SELF.
		if(!featureName.equals("parent"))
		{
			if(!object.eClass().getName().equals("DataSet"))
			  elements.add(new SelfDataType("SELF"));
		}
		
			elements.addAll(ModelQuery.queryModelElementByEMFFromClassPath(adapter,new String[]{"DataType"}));
		return elements.toArray();
	}
}
