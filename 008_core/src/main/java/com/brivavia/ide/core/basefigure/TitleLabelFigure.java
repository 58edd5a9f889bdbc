/*
 * Shows a name as a label in an 8-point font that is both bold and italic.
 */
package com.brivavia.ide.core.basefigure;

import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.swt.SWT;

/**
 * @description 类/方法名
 */
public class TitleLabelFigure extends LabelFigure {
	public TitleLabelFigure(String text){
		super(text);
		this.setFont(DoradoEditorFont.getFont((8), SWT.BOLD | SWT.ITALIC));
	}
}
