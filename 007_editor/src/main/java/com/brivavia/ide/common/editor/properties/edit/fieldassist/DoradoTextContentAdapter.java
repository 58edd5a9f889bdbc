package com.brivavia.ide.common.editor.properties.edit.fieldassist;

import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Text adapter for proposals. With a delimiter set, an inserted proposal replaces the item being
 * typed (the text after the last delimiter before the cursor) instead of being added to it.
 */
public class DoradoTextContentAdapter extends TextContentAdapter implements IDoradoControlContentAdapter {
	private String delimiter;

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void insertControlContents(Control control, String text, int cursorPosition) {
		if (delimiter != null) {
			Text textControl = (Text) control;
			int caret = textControl.getCaretPosition();
			int start = textControl.getText().substring(0, caret).lastIndexOf(delimiter);
			textControl.setSelection(start < 0 ? 0 : start + delimiter.length(), caret);
		}
		super.insertControlContents(control, text, cursorPosition);
	}
}
