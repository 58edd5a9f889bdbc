/*
 * Supplies the colors for the snippets view's form heading. The constructor registers the heading
 * gradient, the two bottom keylines and the title color under their form color keys, using the
 * static RGB constants.
 */
package com.brivavia.ide.ui.views;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import static org.eclipse.ui.forms.IFormColors.*;

public class DoradoFormColors extends FormColors {
	public static final Color MODEL_COLOR = new Color(null, 195,
			255, 255);

	public static final Color GREY_COLOR = new Color(null, 255, 255,
			255);
	public static final Color HEADING_COLOR = new Color(null, 102,
			102, 102);
	public static final Color ORANGE_COLOR = new Color(null, 245,
			143, 0);

	public DoradoFormColors(Display display) {
		super(display);
		// The gradient runs from 195,255,255 at the start to 255,255,255 at the end.
		createColor(H_GRADIENT_START, MODEL_COLOR.getRGB());
		createColor(H_GRADIENT_END, GREY_COLOR.getRGB());
		createColor(H_BOTTOM_KEYLINE1, GREY_COLOR.getRGB());
		createColor(H_BOTTOM_KEYLINE2, MODEL_COLOR.getRGB());
		createColor(TITLE, HEADING_COLOR.getRGB());
	}

}
