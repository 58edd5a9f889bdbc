package com.brivavia.ide.core.properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener for the text fields of a property section: reports a finished edit when the user
 * presses Enter or the field loses focus.
 */
public abstract class TextChangeHelper implements Listener {

	public void handleEvent(Event event) {
		if (event.type == SWT.FocusOut || (event.type == SWT.KeyDown && event.character == SWT.CR)) {
			textChanged((Control) event.widget);
		}
	}

	public abstract void textChanged(Control control);
}
