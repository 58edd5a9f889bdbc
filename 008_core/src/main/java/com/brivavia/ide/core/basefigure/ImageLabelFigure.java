/*
 * Shows an image with no text in a label, aligned to the left.
 */
package com.brivavia.ide.core.basefigure;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.graphics.Image;

public class ImageLabelFigure extends LabelFigure {
	public ImageLabelFigure(Image image){
		super(image);
		setLabelAlignment(PositionConstants.LEFT);
	}
}
