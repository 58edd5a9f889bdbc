/*
 * Label for one model element that shows the element's name feature and a given image,
 * left-aligned in a bold 8-point editor font.
 */
package com.brivavia.ide.model.editor.figures;

import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

public class DataTypeElementLabelFigure extends LabelFigure
{

	public DataTypeElementLabelFigure(EObject item, Image image)
	{
		// The name feature must hold a String or null, or this cast fails.
		super((String)DoradoECoreUtils.eGet(item, "name"), image);
		this.setLabelAlignment(PositionConstants.LEFT);
		this.setFont(DoradoEditorFont.getFont(8, SWT.BOLD));
	}
}
