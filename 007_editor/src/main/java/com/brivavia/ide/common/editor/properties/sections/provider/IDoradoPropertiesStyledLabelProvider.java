/*
 * Declares a styled label contract for property rows that also supplies per-element background,
 * foreground and font.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public interface IDoradoPropertiesStyledLabelProvider  extends DelegatingStyledCellLabelProvider.IStyledLabelProvider{
	public Color getBackground(Object element);
	public Color getForeground(Object element);
	public Font getFont(Object element);
}
