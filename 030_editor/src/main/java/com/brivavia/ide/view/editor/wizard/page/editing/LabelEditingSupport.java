/*
 * Edits the Label cell of stencil column rows. The shown value is the column's label, or its
 * column name when none is set. A new value is stored on the column and written through reflection
 * into the label field of the matching element in the info's collection that the field entry
 * names. The row is then redrawn.
 */
package com.brivavia.ide.view.editor.wizard.page.editing;

import com.brivavia.ide.core.stencil.base.IDoradoStencilInfo;
import com.brivavia.ide.view.editor.wizard.model.FieldEntry;
import com.brivavia.ide.view.editor.wizard.model.IColumnField;

import java.lang.reflect.Field;
import java.util.Collection;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;

/**
 * The Label column of a stencil column table: edits the column's label and, when the column is
 * already in the info's collection, the "label" field of its element there.
 */
public class LabelEditingSupport extends EditingSupport {
	private final IDoradoStencilInfo info;
	private final FieldEntry entry;
	private final TableViewer viewer;

	public LabelEditingSupport(IDoradoStencilInfo info, FieldEntry entry, TableViewer viewer) {
		super(viewer);
		this.info = info;
		this.entry = entry;
		this.viewer = viewer;
	}

	protected boolean canEdit(Object element) {
		return element instanceof IColumnField;
	}

	protected CellEditor getCellEditor(Object element) {
		return new TextCellEditor(viewer.getTable());
	}

	protected Object getValue(Object element) {
		IColumnField column = (IColumnField) element;
		// For a column without a label the cell starts from its name, so saving unchanged text
		// sets the label to that name.
		return column.getLabel() != null ? column.getLabel() : ToggleEditingSupport.columnName(column);
	}

	protected void setValue(Object element, Object value) {
		IColumnField column = (IColumnField) element;
		column.setLabel((String) value);
		try {
			// The entry's key is the info's collection field, and it is read reflectively from
			// info.
			Field field = (Field) entry.getFieldEntry().getKey();
			field.setAccessible(true);
			// Null when no element of the collection matches the column's name; then only the
			// column is updated.
			Object columnElement = ToggleEditingSupport.findElement((Collection) field.get(info), ToggleEditingSupport.columnName(column));
			Field labelField = columnElement == null ? null : ToggleEditingSupport.annotatedField(columnElement.getClass(), "label");
			if (labelField != null) {
				labelField.set(columnElement, value);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Redraws the row so the cell shows the new label.
		viewer.update(column, null);
	}
}
