/*
 * Container figure in a bold 8-point font; the model constructor adds a list border labelled
 * "Fileds" in the given color.
 */
package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.fashion.figure.ListCompositeFigureBorder;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

public class AttributesCompositeFigure extends CompositeFigure {

	public AttributesCompositeFigure() {
		this.setFont(DoradoEditorFont.getFont(8, SWT.BOLD));
	}

	public AttributesCompositeFigure(EObject model, RGB rgb) {
		this();
		// The border color comes from the shared cache in ElementsCompositeFigure, so figures
		// given equal RGB values share one Color.
		ListCompositeFigureBorder nodesCompositeFigureBorder = new ListCompositeFigureBorder();
		nodesCompositeFigureBorder.setColor(ElementsCompositeFigure.getColor(rgb));
		nodesCompositeFigureBorder.setLabel("Fileds");
		
		this.setBorder(nodesCompositeFigureBorder);
	}

}
