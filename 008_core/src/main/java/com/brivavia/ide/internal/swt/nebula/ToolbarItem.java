/*
 * Wraps one flat push button that fills the item. setText keeps the text, and updateLabel puts it
 * either on the button or into its tool tip according to the parent NebulaToolbar's mode.
 * NebulaToolbar.setMode calls updateLabel again for each item.
 */
package com.brivavia.ide.internal.swt.nebula;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A push item of a NebulaToolbar, drawn as a flat button; its one selection listener runs when it
 * is pressed.
 */
public class ToolbarItem extends Composite {
	private final Button button;
	private String text = "";
	/**
	 * Only one listener is held: setting another replaces it, and null leaves the button doing
	 * nothing.
	 */
	private SelectionListener selectionListener;

	public ToolbarItem(NebulaToolbar parent, int style) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		button = new Button(this, SWT.PUSH | SWT.FLAT | style);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (selectionListener != null) {
					selectionListener.widgetSelected(e);
				}
			}
		});
	}

	public void setImage(Image image) {
		button.setImage(image);
	}

	public void setText(String text) {
		// Null is kept as "" so that updateLabel never hands null to the button.
		this.text = text == null ? "" : text;
		updateLabel();
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	void updateLabel() {
		// The constructor accepts only a NebulaToolbar parent, so this cast holds. Mode 0 shows
		// just the image with the text as tool tip; any other mode shows both.
		boolean withText = ((NebulaToolbar) getParent()).getMode() != 0;
		button.setText(withText ? text : "");
		button.setToolTipText(withText ? null : text);
		// The button's preferred size changes with its text, so the parent is laid out again with
		// its cached sizes flushed.
		getParent().layout(true);
	}
}
