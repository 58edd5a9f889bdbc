/*
 * EMF property descriptor created by ModelPropertySouce for each item descriptor; building its
 * cell editor is left to the standard EMF descriptor.
 */
package com.brivavia.ide.model.editor.properties;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.ui.provider.PropertyDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

public class ModelPropertyDescriptor extends PropertyDescriptor {

	public ModelPropertyDescriptor(Object object, IItemPropertyDescriptor itemPropertyDescriptor) {
		super(object, itemPropertyDescriptor);
	}

	public CellEditor createPropertyEditor(
			Composite composite) {
		itemPropertyDescriptor.getFeature(object);
		return super.createPropertyEditor(composite);
	}
}
