/*
 * Wraps an EMF item property descriptor without changing its behaviour; createPropertyEditor is
 * overridden only to delegate to the inherited editor, leaving a single place to substitute a
 * custom cell editor.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.properties;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.ui.provider.PropertyDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

public class DBModelPropertyDescriptor extends PropertyDescriptor {

	public DBModelPropertyDescriptor(Object object, IItemPropertyDescriptor itemPropertyDescriptor) {
		super(object, itemPropertyDescriptor);
	}

	@Override
	public CellEditor createPropertyEditor(Composite composite) {
		return super.createPropertyEditor(composite);
	}

}
