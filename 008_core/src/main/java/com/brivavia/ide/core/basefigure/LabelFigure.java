/*
 * Base label for the editor's figures, holding text, an image or both. Painting is passed
 * unchanged to the draw2d Label, so subclasses only adjust font, colour and alignment.
 */
package com.brivavia.ide.core.basefigure;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Image;

/**
 * @description 标签，可用于模型各属性置之用
 */
public class LabelFigure extends Label {
	public LabelFigure(String text){
		super(text);
	}
	public LabelFigure(String text,Image image){
		super(text,image);
	}
	public LabelFigure(Image image){
		super(image);		
	}
	/**
	 * 显示图形
	 */
	@Override
	public void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
	}
}
