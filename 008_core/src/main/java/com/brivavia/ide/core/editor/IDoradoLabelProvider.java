/*
 * Supplies the SWT Font to draw a given row with.
 */
package com.brivavia.ide.core.editor;

import org.eclipse.swt.graphics.Font;

public interface IDoradoLabelProvider {
	public Font getFont(int row);
}
