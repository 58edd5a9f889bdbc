/*
 * Selection listener that writes the combo's current text into a DataTypeTypePage whenever an item
 * is chosen.
 */
package com.brivavia.ide.view.editor.wizard.page;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;

final class DataTypeTypeSelectionListener implements SelectionListener {
	private DataTypeTypePage page;

	DataTypeTypeSelectionListener(DataTypeTypePage page) {
		this.page = page;
	}

	/**
	 * The combo is taken from the event, so the listener holds no reference to it.
	 */
	public final void widgetSelected(SelectionEvent e) {
		Combo combo = ((Combo) e.widget);
		String dataTypeType = combo.getText();
		applyDataTypeType(dataTypeType);
	}

	private void applyDataTypeType(String dataTypeType) {
		page.setDataTypeType(dataTypeType);
	}

	/**
	 * Default selection, such as pressing Enter, leaves the stored value unchanged.
	 */
	public final void widgetDefaultSelected(SelectionEvent e) {
		// do nothing
	}
}
