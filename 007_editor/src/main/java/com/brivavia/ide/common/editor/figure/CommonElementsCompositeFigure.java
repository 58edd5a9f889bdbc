/*
 * Container figure for a model element. It has a list border labelled with the given name and
 * colored from the model's "color" attribute, a white background, a height hint of 40 and a bold
 * 8-point font.
 */
package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.core.basefigure.CompositeFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.fashion.figure.ListCompositeFigureBorder;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

public class CommonElementsCompositeFigure extends CompositeFigure {

	public CommonElementsCompositeFigure() {
		setHHint(40);
		this.setFont(DoradoEditorFont.getFont(8, SWT.BOLD));
	}

	public CommonElementsCompositeFigure(EObject eObject, String labelName) {
		this();
		ListCompositeFigureBorder elementsCompositeFigureBorder = new ListCompositeFigureBorder();
		// The "color" value is parsed as comma-separated red, green and blue, e.g. "6,91,196"; a
		// null or malformed value makes StringConverter.asRGB throw.
		RGB rgb = StringConverter.asRGB((String) DoradoECoreUtils.eGet(eObject, "color"));
		elementsCompositeFigureBorder.setColor(ElementsCompositeFigure.getColor(rgb));
		elementsCompositeFigureBorder.setLabel(labelName);
		this.setBorder(elementsCompositeFigureBorder);
		this.setBackgroundColor(ColorConstants.white);
	}

	public CommonElementsCompositeFigure(EObject eObject) {
		// Builds the same figure with an empty border label.
		this(eObject, "");
	}
}
