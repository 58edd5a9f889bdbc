package com.brivavia.ide.core.basefigure;

import org.eclipse.draw2d.Button;
import org.eclipse.swt.graphics.Image;

public class ButtonFigure extends Button {
	/**
	 * Constructs a Button with the given image.
	 *
	 * @param i
	 *            the image
	 */
   public ButtonFigure(Image i) {
	   super(i);
   }
	/**
	 * Shows both the text and the image on the button.
	 */
	public ButtonFigure(String text,Image image){
		super(text,image);
	}
}
