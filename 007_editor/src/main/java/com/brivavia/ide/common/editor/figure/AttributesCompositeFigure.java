package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.fashion.figure.ListCompositeFigureBorder;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

import java.util.HashMap;
import java.util.Map;

public class AttributesCompositeFigure extends CompositeFigure {

	private static final Map<RGB, Color> COLORS = new HashMap<RGB, Color>();

	private static Color getColor(RGB rgb) {
		Color color = COLORS.get(rgb);
		if (color == null || color.isDisposed()) {
			color = new Color(null, rgb);
			COLORS.put(new RGB(rgb.red, rgb.green, rgb.blue), color);
		}
		return color;
	}

	public AttributesCompositeFigure() {
		this.setFont(DoradoEditorFont.getFont(8, SWT.BOLD));
	}

	/**
	 * The model argument is unused; only rgb sets the border colour.
	 */
	public AttributesCompositeFigure(EObject model, RGB rgb) {
		// Sets the 8-point bold font before the border is built.
		this();
		ListCompositeFigureBorder nodesCompositeFigureBorder = new ListCompositeFigureBorder();
		nodesCompositeFigureBorder.setColor(getColor(rgb));
		nodesCompositeFigureBorder.setLabel("Fileds");
		
		this.setBorder(nodesCompositeFigureBorder);
	}

}
