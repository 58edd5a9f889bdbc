package com.brivavia.ide.addon.jdbc.feature;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Property value editing for the JDBC add-on's models: the editors' editing support plus a
 * drop-down over model objects (a CompositeTable's tables, a table's columns).
 */
public abstract class AbstractJdbcPropertyValueEditingSupport extends DoradoPropertyValueEditingSupport {

	public AbstractJdbcPropertyValueEditingSupport(IAdaptable adapter, ISelection selection, Viewer viewer) {
		super(adapter, selection, viewer);
	}

	/**
	 * Makes the cell editor a drop-down offering an empty value and the names of the given objects.
	 */
	protected void createEnumCellEditor(Object element, String name, EObject[] eObjects) {
		String[] values = new String[eObjects.length + 1];
		values[0] = "";
		for (int i = 0; i < eObjects.length; i++) {
			values[i + 1] = ModelFactory.getName(eObjects[i]);
		}
		cellEditor = UIFactory.createEnumCellEditor((Composite) viewer.getControl(), values);
	}

	public void setElementValue(Object element, Object value) {
		setValue(element, value);
	}

	public Object getElementValue(Object element) {
		return getValue(element);
	}
}
