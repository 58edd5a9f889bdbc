/*
 * Supplies the rows of a column table: getElements expects the viewer input to be a List of
 * IColumnField and returns its items as an array in list order. The other viewer and listener
 * callbacks do nothing, so changes to the list show only after the viewer is refreshed or updated.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.view.editor.wizard.model.IColumnField;
import com.brivavia.ide.view.editor.wizard.model.IColumnFieldListener;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

final class ColumnContentProvider implements IColumnFieldListener,
		IStructuredContentProvider {
	private StencilFieldWizardPage page;
	ColumnContentProvider(StencilFieldWizardPage page) {
		this.page = page;
	}
	@Override
	public final void dispose() {
		
	}

	@Override
	public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object[] getElements(Object inputElement) {
		List<IColumnField> fields = (List<IColumnField>)inputElement;
		return fields.toArray(new Object[]{});
	}
	@Override
	public final void add() {
		
	}
	@Override
	public final void remove() {
		
	}

}
