/*
 * Builds three push buttons in the parent composite that change the check state of the rows of the
 * condition's check-box table and then tell the condition. The viewer and the checkable flag are
 * fetched again on every click, so the condition may supply them or change them after the buttons
 * exist.
 */
package com.brivavia.ide.addon.jdbc.feature;

import com.brivavia.ide.addon.jdbc.I18N;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/**
 * Check all, check none and invert buttons for a check-box table; they change the rows shown in
 * the table and then call the condition's onAction.
 */
public class CheckOperationButtons {
	public interface Condition {
		boolean isCheckable();

		CheckboxTableViewer getCheckboxTableViewer();

		void onAction(SelectionEvent e);
	}

	private final Condition condition;

	public CheckOperationButtons(Composite parent, Condition condition) {
		this.condition = condition;
		// The codes 0, 1 and 2 stand for check all, uncheck all and invert, in that order; the
		// listener tests only this code.
		createButton(parent, I18N.Check_All, 0);
		createButton(parent, I18N.unCheck_All, 1);
		createButton(parent, I18N.riCheck_All, 2);
	}

	private Button createButton(Composite parent, String text, final int operation) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				CheckboxTableViewer viewer = condition.getCheckboxTableViewer();
				// With no viewer, or while the condition is not checkable, a click does nothing
				// and onAction is not called.
				if (viewer == null || !condition.isCheckable()) {
					return;
				}
				for (TableItem item : viewer.getTable().getItems()) {
					// Code 0 gives true and code 1 gives false for every row. Code 2 flips each
					// row: a checked row becomes false and an unchecked one true. Setting an item
					// from code raises no check event, so onAction is how the condition learns of
					// the change.
					item.setChecked(operation == 0 || (operation == 2 && !item.getChecked()));
				}
				condition.onAction(e);
			}
		});
		return button;
	}
}
