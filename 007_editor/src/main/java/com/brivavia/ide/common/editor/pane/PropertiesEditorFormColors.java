/*
 * Form colours for the properties editor heading. The gradient runs from START_COLOR to END_COLOR,
 * and the two bottom key lines take the same two colours in reverse order. Each key is registered
 * from the RGB value of a shared static colour.
 */
package com.brivavia.ide.common.editor.pane;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.IFormColors;

public class PropertiesEditorFormColors extends FormColors {
	/**
	 * Static colours with a null device, shared by every instance; only their RGB values are
	 * passed to createColor.
	 */
	public static Color START_COLOR = new Color(null, 227, 238, 251);
	public static Color END_COLOR = new Color(null, 255, 251, 209);
	public static Color HEADING_COLOR = new Color(null, 102, 102, 102);
	
	
	public PropertiesEditorFormColors(Display display) {
		super(display);

		createColor(IFormColors.H_GRADIENT_START, START_COLOR.getRGB());
        createColor(IFormColors.H_GRADIENT_END, END_COLOR.getRGB());
        createColor(IFormColors.H_BOTTOM_KEYLINE1, END_COLOR.getRGB());
        createColor(IFormColors.H_BOTTOM_KEYLINE2, START_COLOR.getRGB());
	}
	
}
