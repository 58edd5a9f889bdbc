package com.brivavia.ide.common.editor.properties.edit.celleditor;

import org.eclipse.swt.widgets.Composite;

/**
 * Combo cell editor for table cells; SWT.READ_ONLY allows only the listed choices.
 */
public class TextAndComboBoxCellEditor extends ListComboxCellEditor {

	public TextAndComboBoxCellEditor(Composite parent, String[] items, int style) {
		super(parent, items, style);
	}
}
