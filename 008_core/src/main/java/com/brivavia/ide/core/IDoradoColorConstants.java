/*
 * Shared SWT colors, defined as RGB triples from 0 to 255. Because interface fields are implicitly
 * public static final, each Color is built once, when the interface is first initialized, and
 * every class that reads it gets the same instance.
 */
package com.brivavia.ide.core;

import org.eclipse.swt.graphics.Color;

@SuppressWarnings("restriction")
public interface IDoradoColorConstants {

	Color Purple = new Color(null, 128, 0, 128);
	Color Orange = new Color(null, 255, 165, 0);
	Color Crimson = new Color(null, 220, 20, 60);
	Color LightSeaGreen = new Color(null, 32, 178, 170);
	Color Pink = new Color(null, 255, 192, 203);
	Color DarkRed = new Color(null, 139, 0, 0);
	Color BlueViolet = new Color(null, 138, 43, 226);
	Color Azure = new Color(null, 240, 255, 255);
	Color Gold = new Color(null, 255, 215, 0);
	Color Blue = new Color(null, 0, 0, 255);
	Color Black = new Color(null, 0, 0, 0);
	Color Aqua = new Color(null, 0, 255, 255);
	Color DarkGreen = new Color(null, 0, 100, 0);
	Color Green = new Color(null, 0, 128, 0);

	//属性输入框
	Color Property_Background_Highlight_Dark = new Color(null, 0x37, 0x37, 0x37);
	/**
	 * Highlight colors for property input boxes: a dark-theme background and foreground pair, then
	 * a light-theme background on its own.
	 */
	Color Property_Forground_Highlight_Dark = new Color(null, 0x1F, 0xB9, 0x90);
	Color Property_Background_Highlight = new Color(null, 0xFD, 0xF4, 0xF1);

}
