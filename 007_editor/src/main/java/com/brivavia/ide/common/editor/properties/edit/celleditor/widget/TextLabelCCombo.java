package com.brivavia.ide.common.editor.properties.edit.celleditor.widget;

import java.lang.reflect.Field;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Combo whose text field is reachable, so proposals and key handling can be attached to it.
 */
public class TextLabelCCombo extends CCombo {

	public TextLabelCCombo(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * CCombo hides its inner widgets from getChildren(), so its text field is read from CCombo's own field.
	 */
	public Text getTextControl() {
		try {
			Field field = CCombo.class.getDeclaredField("text");
			field.setAccessible(true);
			return (Text) field.get(this);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	protected void checkSubclass() {
		// subclassing CCombo is allowed here: it only exposes the text field
	}
}
