package com.brivavia.ide.common.editor.properties.edit.celleditor;

import org.eclipse.swt.widgets.Composite;

/**
 * Combo with the choices "", "true" and "false" (indexes 0, 1 and 2), starting on the given value.
 */
public class BooleanComboxCellEditor extends ListComboxCellEditor {

	public BooleanComboxCellEditor(Composite parent, String value) {
		super(parent, new String[] { "", "true", "false" });
		doSetValue(Integer.valueOf("true".equals(value) ? 1 : "false".equals(value) ? 2 : 0));
	}
}
