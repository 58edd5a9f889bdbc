/*
 * Base figure that looks up display metadata for its model through DoradoFigureMetaInfoUtil. When
 * it is built with an edit part, it also takes the rules configuration from that part's adapter.
 */
package com.brivavia.ide.common.editor.figure;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.draw2d.Figure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;

public abstract class DoradoCommonFigure extends Figure implements IDoradoFigure {

	protected FigureMeta figureMeta;

	protected DoradoRulesConfig config;
	
	public DoradoCommonFigure(EditPart part, EObject model) {
		this(model);
		// Runs after the model constructor, so figureMeta is already set; the no-argument
		// constructor leaves both fields null.
		config = (DoradoRulesConfig) part.getAdapter(DoradoRulesConfig.class);
	}

	public DoradoCommonFigure() {
		super();
	}

	public DoradoCommonFigure(EObject model) {
		configFigureMeta(model);
	}

	private void configFigureMeta(EObject model) {
		figureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(model);
	}
	
	public FigureMeta getFigureMetaInfo() {
		return figureMeta;
	}

	public DoradoRulesConfig getConfig() {
		return config;
	}

}
