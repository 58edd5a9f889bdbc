/*
 * Opens a text cell editor over the from-table name label of an EditPart_Table. The locator places
 * it over that label. The editor starts with the current from-table name fully selected and uses
 * an 8-point version of the default editor font.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.common.editor.edit.BaseDirectEditManager;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Text;

public class TableName_BaseDirectEditManager extends BaseDirectEditManager {
	public TableName_BaseDirectEditManager(GraphicalEditPart source, Label nameLabel) {
		super(source, TextCellEditor.class, new TableName_CellEditorLocator(nameLabel));
	}

	@Override
	protected void initCellEditor() {
		// The cast requires the source edit part to be an EditPart_Table, which is the only caller
		// shown.
		EditPart_Table ediPart = (EditPart_Table) getEditPart();
		String value=ModelFactory.getName(ediPart.eFromTable);
		getCellEditor().setValue(value);
		Text text = (Text) getCellEditor().getControl();
		String fontName=DoradoEditorFont.getDefaultFont().getFontData()[0].getName();
		// A new font is made for each editing session and disposed when the Text widget is
		// disposed, which releases the operating-system resource.
		final Font font = new Font(null,fontName, 8, SWT.NORMAL);
		text.setFont(font);
		text.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				font.dispose();
			}
		});
		// Selecting all the text lets the first keystroke replace the whole name.
		text.selectAll();
	}
}
