package com.brivavia.ide.internal.swt.nebula;

import org.eclipse.swt.widgets.Composite;

/**
 * A flat tool bar: a composite whose children are ToolbarItems, placed by the layout the caller
 * sets. In mode 0 the items show only their images (the text becomes the tool tip), in mode 1
 * image and text.
 */
public class NebulaToolbar extends Composite {
	private int mode;

	public NebulaToolbar(Composite parent, int style) {
		super(parent, style);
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
