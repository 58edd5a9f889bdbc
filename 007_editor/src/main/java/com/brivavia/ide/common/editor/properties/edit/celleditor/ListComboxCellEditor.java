/*
 * Holds an editable combo over fixed choices and reports the chosen item's index as the cell
 * value. The combo is built by createControl while the CellEditor constructor runs, so setItems
 * can fill it right after. Return, or losing focus while active, runs the apply sequence that
 * reads the value, checks it and deactivates the editor.
 */
package com.brivavia.ide.common.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.celleditor.widget.TextLabelCCombo;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Editable combo over a list of choices. Its value is the index of the chosen item, or -1 when
 * the typed text is not one of them (getText then gives the text).
 */
public class ListComboxCellEditor extends CellEditor {
	protected String[] items;
	protected TextLabelCCombo comboBox;
	private int selection = -1;

	public ListComboxCellEditor(Composite parent, String[] items) {
		this(parent, items, SWT.NONE);
	}

	public ListComboxCellEditor(Composite parent, String[] items, int style) {
		super(parent, style);
		setItems(items);
	}

	protected void setItems(String[] items) {
		this.items = items;
		// comboBox already exists here because the superclass constructor has called
		// createControl; the array is kept as well, since doGetValue looks typed text up in it.
		comboBox.setItems(items);
	}

	protected Control createControl(Composite parent) {
		comboBox = new TextLabelCCombo(parent, getStyle());
		comboBox.setFont(parent.getFont());
		comboBox.setVisibleItemCount(10);
		comboBox.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent event) {
				applyEditorValueAndDeactivate();
			}

			public void widgetSelected(SelectionEvent event) {
				selection = comboBox.getSelectionIndex();
			}
		});
		comboBox.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				keyReleaseOccured(e);
			}
		});
		comboBox.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ListComboxCellEditor.this.focusLost();
			}
		});
		return comboBox;
	}

	protected Object doGetValue() {
		int index = comboBox.getSelectionIndex();
		if (index < 0) {
			// Typed text that matches no selection is looked up among the items: with items "",
			// "true" and "false", typing "false" gives 2 and typing "maybe" gives -1.
			index = java.util.Arrays.asList(items).indexOf(comboBox.getText());
		}
		return Integer.valueOf(index);
	}

	protected void doSetValue(Object value) {
		// An Integer in range selects that item, a String sets the combo text as typed, and any
		// other value leaves the combo unchanged.
		selection = value instanceof Integer ? ((Integer) value).intValue() : -1;
		if (selection >= 0 && selection < items.length) {
			comboBox.select(selection);
		} else if (value instanceof String) {
			comboBox.setText((String) value);
		}
	}

	protected void doSetFocus() {
		comboBox.setFocus();
	}

	public String getText() {
		return comboBox.getText();
	}

	public void focusLost() {
		if (isActivated()) {
			applyEditorValueAndDeactivate();
		}
	}

	private void applyEditorValueAndDeactivate() {
		Object newValue = doGetValue();
		markDirty();
		// Validity comes from isCorrect, which consults the cell editor's validator, before
		// listeners are told to apply the value.
		setValueValid(isCorrect(newValue));
		fireApplyEditorValue();
		deactivate();
	}
}
