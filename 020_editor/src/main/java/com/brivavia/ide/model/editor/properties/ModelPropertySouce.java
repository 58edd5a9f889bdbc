/*
 * EMF property source that hands out ModelPropertyDescriptor instances;
 * ModelAdapterContentProvider creates one for each model object.
 */
package com.brivavia.ide.model.editor.properties;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.ui.provider.PropertySource;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class ModelPropertySouce extends PropertySource {
	public ModelPropertySouce(Object object, IItemPropertySource itemPropertySource) {
		super(object, itemPropertySource);
	}

	protected IPropertyDescriptor createPropertyDescriptor(IItemPropertyDescriptor itemPropertyDescriptor) {
		// object is the inherited field holding this source's model object.
		return new ModelPropertyDescriptor(object,itemPropertyDescriptor);
	}
}
