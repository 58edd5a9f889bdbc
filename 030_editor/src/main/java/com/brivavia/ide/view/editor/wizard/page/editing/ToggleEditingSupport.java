package com.brivavia.ide.view.editor.wizard.page.editing;

import com.brivavia.ide.core.stencil.base.IDoradoStencilInfo;
import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.internal.reflect.DoradoBeanUtil;
import com.brivavia.ide.model.editor.util.DoradoSignatureTypeConvert;
import com.brivavia.ide.view.editor.wizard.model.FieldEntry;
import com.brivavia.ide.view.editor.wizard.model.IColumnField;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;

/**
 * The check column of a stencil column table: checking a row adds a new element for that column
 * to the collection held by the entry's field on the info (built as ColumnAddListener builds it),
 * unchecking removes the element with the column's name.
 */
public class ToggleEditingSupport extends EditingSupport {
	private final IDoradoStencilInfo info;
	private final FieldEntry entry;
	private final TableViewer viewer;

	public ToggleEditingSupport(IDoradoStencilInfo info, FieldEntry entry, TableViewer viewer) {
		super(viewer);
		this.info = info;
		this.entry = entry;
		this.viewer = viewer;
	}

	protected boolean canEdit(Object element) {
		return element instanceof IColumnField;
	}

	protected CellEditor getCellEditor(Object element) {
		return new CheckboxCellEditor(viewer.getTable());
	}

	protected Object getValue(Object element) {
		return Boolean.valueOf(((IColumnField) element).isChecked());
	}

	protected void setValue(Object element, Object value) {
		IColumnField column = (IColumnField) element;
		boolean checked = Boolean.TRUE.equals(value);
		if (checked == column.isChecked()) {
			return;
		}
		try {
			Field field = (Field) entry.getFieldEntry().getKey();
			field.setAccessible(true);
			Collection elements = (Collection) field.get(info);
			if (checked) {
				if (elements == null) {
					elements = new ArrayList();
					field.set(info, elements);
				}
				Class type = (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
				elements.add(newElement(type, column));
			} else if (elements != null) {
				elements.remove(findElement(elements, columnName(column)));
			}
			column.setChecked(checked);
			viewer.update(column, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String columnName(IColumnField column) {
		return column.getField() != null ? column.getField().getElementName() : column.getName();
	}

	/**
	 * The element of the collection whose field annotated with label "name" holds the given name,
	 * or null.
	 */
	static Object findElement(Collection elements, String name) throws IllegalAccessException {
		if (elements != null) {
			for (Iterator i = elements.iterator(); i.hasNext();) {
				Object element = i.next();
				Field nameField = annotatedField(element.getClass(), "name");
				if (nameField != null && name != null && name.equals(nameField.get(element))) {
					return element;
				}
			}
		}
		return null;
	}

	static Field annotatedField(Class type, String label) {
		Field[] fields = type.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			StencilFieldAnnotation ann = fields[i].getAnnotation(StencilFieldAnnotation.class);
			if (ann != null && ann.label().equals(label)) {
				fields[i].setAccessible(true);
				return fields[i];
			}
		}
		return null;
	}

	/**
	 * A new element of the given type for the column: "name" gets the column name, "label" the
	 * column's label or else the label of its PropertyDef annotation, "type" an instance of the
	 * field's class made from the converted Java type (when that class has a "name" field).
	 */
	static Object newElement(Class type, IColumnField column) throws Exception {
		Object element = type.newInstance();
		Field[] fields = type.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			StencilFieldAnnotation ann = fields[i].getAnnotation(StencilFieldAnnotation.class);
			if (ann == null) {
				continue;
			}
			fields[i].setAccessible(true);
			if (ann.label().equals("name")) {
				fields[i].set(element, columnName(column));
			} else if (ann.label().equals("label")) {
				fields[i].set(element, column.getLabel() != null ? column.getLabel() : propertyDefLabel(column));
			} else if (ann.label().equals("type")) {
				Class typeClass = fields[i].getType();
				String javaType = column.getField() != null ? DoradoSignatureTypeConvert.convertClassType(column.getField()) : column.getType();
				Object typeValue = null;
				try {
					typeClass.getDeclaredField("name");
					typeValue = DoradoBeanUtil.getInstance(typeClass, new Object[][] { { String.class, javaType } });
				} catch (NoSuchFieldException e) {
				}
				fields[i].set(element, typeValue);
			}
		}
		return element;
	}

	private static String propertyDefLabel(IColumnField column) throws Exception {
		if (column.getField() != null) {
			IAnnotation[] anns = column.getField().getAnnotations();
			for (int k = 0; k < anns.length; k++) {
				if (anns[k].getElementName().equals("PropertyDef")) {
					IMemberValuePair[] pairs = anns[k].getMemberValuePairs();
					for (int l = 0; l < pairs.length; l++) {
						if (pairs[l].getMemberName().equals("label")) {
							return (String) pairs[l].getValue();
						}
					}
				}
			}
		}
		return null;
	}
}
