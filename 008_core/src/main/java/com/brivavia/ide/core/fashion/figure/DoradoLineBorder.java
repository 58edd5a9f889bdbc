package com.brivavia.ide.core.fashion.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.LineBorder;

/**
 * Line border of the fashion figures: a soft gray line instead of the black default.
 */
public class DoradoLineBorder extends LineBorder {

	public DoradoLineBorder(int width) {
		super(ColorConstants.gray, width);
	}
}
