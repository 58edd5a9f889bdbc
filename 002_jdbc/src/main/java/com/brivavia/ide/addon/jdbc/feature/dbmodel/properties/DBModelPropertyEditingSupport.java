/*
 * Edits property values of objects that sit inside a CompositeTable. For "table", "leftTable" and
 * "rightTable", canEdit swaps in a drop-down listing the composite table's source tables. Inside a
 * composite table, getNewValue passes those properties' values through unchanged, and setNewValue
 * turns a chosen combo index into the combo's text before the base class stores it. Anything else,
 * including objects outside a composite table, falls through to the base class.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.properties;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcPropertyValueEditingSupport;
import com.brivavia.ide.common.editor.properties.edit.celleditor.ListComboxCellEditor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;

/**
 * 
 * 描述：dbm文件内容中的属性值编辑器
 * 
 */
public class DBModelPropertyEditingSupport extends AbstractJdbcPropertyValueEditingSupport {

	public DBModelPropertyEditingSupport(IAdaptable adaptable, ISelection selection, Viewer viewer) {
		// 构造
		super(adaptable, selection, viewer);
	}

	@Override
	protected boolean canEdit(Object element) {
		// 是否使用下拉列表编辑器
		String name = this.getEditElementName(element);
		if (name != null) {
			// Null when the edited object has no CompositeTable among itself or its containers;
			// then no pick list is offered.
			EObject eCompositeTable = this.getECompositeTable();
			if (eCompositeTable != null) {
				if ("table".equals(name)) {
					EObject[] eTables = JdbcContract.Model.COMPOSITE_TABLE.getFromTables(eCompositeTable);
					// An empty table list means nothing to choose from, so the base class decides
					// instead.
					if (eTables.length > 0) {
						this.createEnumCellEditor(element, name, eTables);
						return true;
					}
				} else if ("leftTable".equals(name) || "rightTable".equals(name)) {
					EObject[] eTables = JdbcContract.Model.COMPOSITE_TABLE.getFromTables(eCompositeTable);
					if (eTables.length > 0) {
						this.createEnumCellEditor(element, name, eTables);
						return true;
					}
				}
			}

		}
		return super.canEdit(element);
	}

	@Override
	public Object getNewValue(Object element, Object value) {
		String name = this.getEditElementName(element);
		if (name != null) {
			EObject eQuery = this.getECompositeTable();
			if (eQuery != null) {
				// 表和列属性
				if ("table".equals(name)) {
					// Values for these properties skip the base class conversion and are returned
					// as given.
					return value;
				} else if ("column".equals(name)) {
					return value;
				} else if ("leftTable".equals(name) || "rightTable".equals(name) || "leftColumns".equals(name) || "rightColumns".equals(name)) {
					return value;
				}
			}
		}
		return super.getNewValue(element, value);
	}

	@Override
	public void setNewValue(Object element, Object newValue, Object value) {
		String name = this.getEditElementName(element);
		if (name != null) {
			EObject eQuery = this.getECompositeTable();
			if (eQuery != null) {
				// 表和列属性：下拉列表中选中的是索引时取其文本
				if ("table".equals(name)) {
					// An Integer is the selected index in the drop-down; the cell editor, which
					// canEdit set to a ListComboxCellEditor, supplies the text at that index, and
					// that text is what gets stored.
					if (value instanceof Integer) {
						newValue = ((ListComboxCellEditor) this.cellEditor).getText();
					}
				} else if ("column".equals(name)) {
					if (value instanceof Integer) {
						newValue = ((ListComboxCellEditor) this.cellEditor).getText();
					}
				} else if ("leftTable".equals(name) || "rightTable".equals(name) || "leftColumns".equals(name) || "rightColumns".equals(name)) {
					if (value instanceof Integer) {
						newValue = ((ListComboxCellEditor) this.cellEditor).getText();
					}
				}
			}
		}

		super.setNewValue(element, newValue, value);
	}

	/**
	 * Handles both EMF attributes and rule-model properties; any other element gives null, which
	 * sends every override straight to the base class.
	 */
	protected String getEditElementName(Object element) {
		// 获得编辑元素的名称
		String name = null;
		if (element instanceof EAttribute) {
			// 基本类型属性：常量型
			EAttribute eAttribute = (EAttribute) element;
			name = eAttribute.getName();
		} else if (element instanceof Property) {
			Property property = (Property) element;
			name = property.getName();
		}
		return name;
	}

	/**
	 * Walks outward from the edited object through its containers and returns the first one whose
	 * EClass is named "CompositeTable", possibly the object itself; returns null at the root.
	 */
	private EObject getECompositeTable() {
		EObject targetEObject = null;
		EObject eObject = this.eObject;
		while (eObject != null) {
			String name = eObject.eClass().getName();
			if (name.equals("CompositeTable")) {
				targetEObject = eObject;
				break;
			}
			eObject = eObject.eContainer();
		}
		return targetEObject;
	}

}
