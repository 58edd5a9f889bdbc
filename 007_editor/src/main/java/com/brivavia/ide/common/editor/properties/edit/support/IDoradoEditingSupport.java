/*
 * Reads and writes a value on an element, for cell editors such as TextDialogCellEditor.
 */
package com.brivavia.ide.common.editor.properties.edit.support;

public interface IDoradoEditingSupport
{
	void setElementValue(Object element, Object value);
	Object getElementValue(Object element);
}
