/*
 * Shows a type name between guillemets in an 8-point font, so "String" becomes «String». The
 * constructor taking only a name and an image centres the text in bold. The others use normal
 * weight with the given alignment, and the name-only one centres it.
 */
package com.brivavia.ide.core.basefigure;

import com.brivavia.ide.core.font.DoradoEditorFont;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

/**
 * @description 返回类型
 */
public class TypeLabelFigure extends LabelFigure {
	public TypeLabelFigure(String name){
		this(name,PositionConstants.CENTER);
	}
	
	public TypeLabelFigure(String name,Image image){
		super('\u00AB' + name + '\u00BB',image);
		setLabelAlignment(PositionConstants.CENTER);
		this.setFont(DoradoEditorFont.getFont((8), SWT.BOLD));
	}

	public TypeLabelFigure(String name,int alignment){
		super('\u00AB' + name + '\u00BB');
		setLabelAlignment(alignment);
		this.setFont(DoradoEditorFont.getFont((8), SWT.NORMAL));
	}
	
	public TypeLabelFigure(String name,Image image, int alignment){
		super('\u00AB' + name + '\u00BB',image);
		setLabelAlignment(alignment);
		this.setFont(DoradoEditorFont.getFont((8), SWT.NORMAL));
	}
	
}
