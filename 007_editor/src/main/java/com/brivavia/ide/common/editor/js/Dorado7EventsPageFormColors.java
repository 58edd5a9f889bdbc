package com.brivavia.ide.common.editor.js;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.IFormColors;

/**
 * Heading colours of the client event pages: a light green gradient with matching keylines.
 */
public class Dorado7EventsPageFormColors extends FormColors {

	public Dorado7EventsPageFormColors(Display display) {
		super(display);
		createColor(IFormColors.H_GRADIENT_START, new RGB(233, 245, 226));
		createColor(IFormColors.H_GRADIENT_END, new RGB(255, 255, 255));
		createColor(IFormColors.H_BOTTOM_KEYLINE1, new RGB(190, 215, 175));
		createColor(IFormColors.H_BOTTOM_KEYLINE2, new RGB(233, 245, 226));
	}
}
