package com.brivavia.ide.internal.swt.nebula;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * A flat tool bar: a composite whose children are ToolbarItems, laid out in one row as a tool bar
 * lays out its items; a layout the caller sets is not used. In mode 0 the items show only their
 * images (the text becomes the tool tip), in mode 1 image and text.
 */
public class NebulaToolbar extends Composite {
	private int mode;

	public NebulaToolbar(Composite parent, int style) {
		super(parent, style);
		RowLayout row = new RowLayout(SWT.HORIZONTAL);
		row.wrap = false;
		row.center = true;
		row.marginTop = row.marginBottom = 0;
		super.setLayout(row);
	}

	@Override
	public void setLayout(Layout layout) {
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
		for (org.eclipse.swt.widgets.Control child : getChildren()) {
			if (child instanceof ToolbarItem) {
				((ToolbarItem) child).updateLabel();
			}
		}
	}
}
