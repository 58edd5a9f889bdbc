/*
 * Empties the column selection for one collection field. The reflected field on the page's info
 * object is set to null, then every row in the table is unchecked and refreshed. Null is a state
 * ColumnAddListener handles, since it creates a new list before appending, and it adds unchecked
 * rows again.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.view.editor.wizard.model.FieldEntry;
import com.brivavia.ide.view.editor.wizard.model.IColumnField;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class ColumnClearListener implements SelectionListener {
	private StencilFieldWizardPage page;
	private final TableViewer viewer;
	private final FieldEntry entry;
	ColumnClearListener(StencilFieldWizardPage page,TableViewer viewer,FieldEntry entry) {
		this.page = page;
		this.viewer = viewer;
		this.entry = entry;
	}
	@Override
	public final void widgetDefaultSelected(SelectionEvent e) {
		
	}
	@Override
	public final void widgetSelected(SelectionEvent e) {
		try {
			@SuppressWarnings("unchecked")
			List<IColumnField> fields = (List<IColumnField>)viewer.getInput();			
			Field field = (Field)entry.getFieldEntry().getKey();
			field.setAccessible(true);
			Object object2 = field.get(page.info);
			if(null != object2) {
				field.set(page.info, null);
			}
			for(int i = 0; i < fields.size(); i++) {
				Object object = fields.get(i);
				if(object instanceof IColumnField) {
					((IColumnField)object).setChecked(false);
					viewer.update(object, null);
				}
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
	}

}
