package com.brivavia.ide.common.editor.properties.edit.celleditor.widget;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Combo whose text field is reachable, so proposals and key handling can be attached to it.
 */
public class TextLabelCCombo extends CCombo {

	public TextLabelCCombo(Composite parent, int style) {
		super(parent, style);
	}

	public Text getTextControl() {
		for (Control child : getChildren()) {
			if (child instanceof Text) {
				return (Text) child;
			}
		}
		return null;
	}
}
