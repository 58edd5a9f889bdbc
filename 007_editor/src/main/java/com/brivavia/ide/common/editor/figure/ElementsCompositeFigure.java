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

public class ElementsCompositeFigure extends CompositeFigure {

	public ElementsCompositeFigure() {
		setHHint(40);
		this.setFont(DoradoEditorFont.getFont(8, SWT.BOLD));
	}

	/**
	 * Labelled variant that takes its 40 height hint and 8-point bold font from this(); the model
	 * is unused.
	 */
	public ElementsCompositeFigure(EObject model, String labelName, RGB rgb) {
		this();
		ListCompositeFigureBorder elementsCompositeFigureBorder = new ListCompositeFigureBorder();
		elementsCompositeFigureBorder.setColor(new Color(null, rgb));
		elementsCompositeFigureBorder.setLabel(labelName);
		this.setBorder(elementsCompositeFigureBorder);
		this.setBackgroundColor(ColorConstants.white);
	}

	/**
	 * Does not chain to this(): it has no height hint and no label, uses a different border type
	 * and sets a 7-point bold font.
	 */
	public ElementsCompositeFigure(EObject model, RGB rgb) {
		ListCompositeFigureBorder2 elementsCompositeFigureBorder = new ListCompositeFigureBorder2();
		elementsCompositeFigureBorder.setColor(new Color(null, rgb));
		this.setBorder(elementsCompositeFigureBorder);
		this.setBackgroundColor(ColorConstants.white);
		this.setFont(DoradoEditorFont.getFont(7, SWT.BOLD));
	}
}
