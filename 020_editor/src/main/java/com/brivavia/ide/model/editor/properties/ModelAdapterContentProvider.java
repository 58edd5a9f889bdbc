/*
 * Content provider for the property sheet that resolves property sources through the EMF adapter
 * factory, unwrapping GEF edit parts to their model and wrapping each result in a
 * ModelPropertySouce.
 */
package com.brivavia.ide.model.editor.properties;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.gef.EditPart;
import org.eclipse.ui.views.properties.IPropertySource;

public class ModelAdapterContentProvider extends AdapterFactoryContentProvider {
	public ModelAdapterContentProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);		
	}

	protected IPropertySource createPropertySource(Object object, IItemPropertySource itemPropertySource) {
		return new ModelPropertySouce(object,itemPropertySource);
	}

	public IPropertySource getPropertySource(Object object) {
		if (object instanceof EditPart) {
			// Edit parts come from diagram selections, but the adapter factory only adapts model
			// objects.
			object=((EditPart)object).getModel();
		}
		return super.getPropertySource(object);
	}
}
