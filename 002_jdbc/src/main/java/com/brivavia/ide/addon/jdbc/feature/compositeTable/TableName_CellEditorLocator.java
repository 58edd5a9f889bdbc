/*
 * Places the name editor's text box over the title's from-table label, a little wider than the
 * label.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

class TableName_CellEditorLocator implements CellEditorLocator {
	private Label nameLabel;
	TableName_CellEditorLocator(Label nameLabel){
		this.nameLabel=nameLabel;
	}
	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		// A copy is used so translating to absolute coordinates does not move the label's own
		// bounds.
		Rectangle rectangle = nameLabel.getBounds().getCopy();
		nameLabel.translateToAbsolute(rectangle);
		// For example, label bounds x=100, width 60 give a text box at x=95, width 69, so it
		// extends 5 pixels left and 4 pixels right of the label.
		text.setBounds(rectangle.x - 5, rectangle.y, rectangle.width + 9,rectangle.height);
	}
}
