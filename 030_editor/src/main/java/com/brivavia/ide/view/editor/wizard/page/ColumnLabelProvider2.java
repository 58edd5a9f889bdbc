/*
 * Renders IColumnField rows in a four-column table. Column 0 shows only a checked or unchecked
 * image, and columns 1 to 3 show name, type and label text. When a row wraps a JDT IField, its
 * element name and converted class type are used; otherwise the row's own name and type are used.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.util.DoradoSignatureTypeConvert;
import com.brivavia.ide.view.editor.wizard.model.IColumnField;

import org.eclipse.jdt.core.IField;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

final class ColumnLabelProvider2 extends LabelProvider implements
		ITableLabelProvider {
	private StencilFieldWizardPage page;
	ColumnLabelProvider2(StencilFieldWizardPage page) {
		this.page = page;
	}
	@Override
	public final Image getColumnImage(Object element, int columnIndex) {
		Image image = null;
		if(columnIndex == 0) {
			if(element instanceof IColumnField) {
				if(((IColumnField)element).isChecked()) {
					image = DoradoImages.getImage("checked");
				}else {
					image = DoradoImages.getImage("unChecked");
				}
				
			}
		}
		return image;
	}

	@Override
	public final String getColumnText(Object element, int columnIndex) {
		String text = "";
		if(element instanceof IColumnField) {
			IColumnField field = (IColumnField)element;
			IField _field =  field.getField();			
			switch (columnIndex) {
			case 1:
				text = _field!=null?_field.getElementName():field.getName();
				break;
			case 2:
				// With an IField whose converted type is null, the cell is empty rather than
				// falling back to getType.
				text =  _field!=null?DoradoSignatureTypeConvert.convertClassType(_field)!=null?DoradoSignatureTypeConvert.convertClassType(_field):"":field.getType();
				break;
			case 3:
				// The label falls back to the name shown in column 1, so a row without a label
				// repeats its name.
				text = field.getLabel()!=null?field.getLabel():(_field!=null?_field.getElementName():field.getName());
				break;
			default:
				break;
			}
		}
		return text;
	}

}
