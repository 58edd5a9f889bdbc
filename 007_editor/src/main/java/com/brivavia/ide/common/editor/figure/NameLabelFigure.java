/*
 * Centered label for a figure's name, in italic 8-point when given only text and bold 8-point when
 * given an image too. The model constructors read the model's "name" feature and show an empty
 * string when it is null.
 */
package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

public class NameLabelFigure extends LabelFigure {
	public NameLabelFigure(String name) {
		super(name);
		this.setLabelAlignment(PositionConstants.CENTER);
		this.setFont(DoradoEditorFont.getFont(8, SWT.ITALIC));
	}

	public NameLabelFigure(String name, Image image) {
		super(name, image);
		this.setLabelAlignment(PositionConstants.CENTER);
		this.setFont(DoradoEditorFont.getFont(8, SWT.BOLD));
	}

	public NameLabelFigure(EObject model, Image image) {
		// Looks up the "name" feature through DoradoECoreUtils and reads it twice, first to test
		// for null and then as the label text, so an unnamed model gets an empty label in the bold
		// image style.
		this(((String) model.eGet(DoradoECoreUtils.getFeature(model, "name"))) == null ? "" : ((String) model
				.eGet(DoradoECoreUtils.getFeature(model, "name"))), image);
	}

	/**
	 * The same as above without an image, so the italic style applies.
	 */
	public NameLabelFigure(EObject model) {
		this(((String) model.eGet(DoradoECoreUtils.getFeature(model, "name"))) == null ? "" : ((String) model
				.eGet(DoradoECoreUtils.getFeature(model, "name"))));
	}
}
