/*
 * Container figures with a colored list border on white, plus a cache that gives out one SWT Color
 * per RGB value to these and the other figure classes.
 */
package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.fashion.figure.ListCompositeFigureBorder;
import com.brivavia.ide.core.fashion.figure.ListCompositeFigureBorder2;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

import java.util.HashMap;
import java.util.Map;

public class ElementsCompositeFigure extends CompositeFigure {

	/**
	 * Guarded by the synchronized getColor; RGB keys compare by value, so "6,91,196" from two
	 * callers maps to one Color.
	 */
	private static final Map<RGB, Color> COLORS = new HashMap<RGB, Color>();

	/** One shared Color per RGB value for the diagram figures; never disposed. */
	public static synchronized Color getColor(RGB rgb) {
		Color color = COLORS.get(rgb);
		if (color == null) {
			color = new Color(null, rgb);
			// The key is a copy because RGB fields are public and mutable; if a caller later
			// changed a stored RGB, its hash would change and the entry could no longer be found.
			COLORS.put(new RGB(rgb.red, rgb.green, rgb.blue), color);
		}
		return color;
	}

	public ElementsCompositeFigure() {
		setHHint(40);
		this.setFont(DoradoEditorFont.getFont(8, SWT.BOLD));
	}

	public ElementsCompositeFigure(EObject model, String labelName, RGB rgb) {
		this();
		ListCompositeFigureBorder elementsCompositeFigureBorder = new ListCompositeFigureBorder();
		elementsCompositeFigureBorder.setColor(getColor(rgb));
		elementsCompositeFigureBorder.setLabel(labelName);
		this.setBorder(elementsCompositeFigureBorder);
		this.setBackgroundColor(ColorConstants.white);
	}

	/**
	 * This constructor does not call this(), so it sets no height hint; it also uses a different
	 * border type and a bold 7-point font instead of 8.
	 */
	public ElementsCompositeFigure(EObject model, RGB rgb) {
		ListCompositeFigureBorder2 elementsCompositeFigureBorder = new ListCompositeFigureBorder2();
		elementsCompositeFigureBorder.setColor(getColor(rgb));
		this.setBorder(elementsCompositeFigureBorder);
		this.setBackgroundColor(ColorConstants.white);
		this.setFont(DoradoEditorFont.getFont(7, SWT.BOLD));
	}
}
