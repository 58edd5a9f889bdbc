/*
 * Builds a label that draws the shared attribute icon beside bold dark-green text. The
 * constructors chain to two full ones that set font size and alignment. The name-and-value
 * constructors show the text as "name:value" and also keep both parts, so ("width", "100")
 * displays width:100.
 */
package com.brivavia.ide.core.basefigure;

import com.brivavia.ide.core.font.DoradoEditorFont;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

/**
 * @description 用户属性
 */
public class AttributeLabelFigure extends LabelFigure {
	/**
	 * Set only by the name-and-value constructors. The single-text constructors leave both null,
	 * and the setters do not change the displayed text.
	 */
	private String attributeName;
	private String attributeValue;
	/**
	 * Loaded once when the class initializes and passed to every instance, so all attribute labels
	 * share one image.
	 */
	public static Image image=DoradoImages.getImage("Attribute");
	
	public AttributeLabelFigure(String text){
		this(text,8,PositionConstants.LEFT);
	}
	public AttributeLabelFigure(String text,int size){
		this(text,size,PositionConstants.LEFT);
	}
	
	public AttributeLabelFigure(String text,int size,int alignment){
		super(text,image);
		this.setForegroundColor(ColorConstants.darkGreen);
		this.setFont(DoradoEditorFont.getFont((size), SWT.BOLD));
		setLabelAlignment(alignment);
	}
	
	public AttributeLabelFigure(String name,String value){
		this(name,value,8,PositionConstants.LEFT);
	}

	public AttributeLabelFigure(String name,String value,int size,int alignment){
		super(name+":"+value,image);
		this.attributeName=name;
		this.attributeValue=value;
		this.setForegroundColor(ColorConstants.darkGreen);
		//设置font
		this.setFont(DoradoEditorFont.getFont((size), SWT.BOLD));
		setLabelAlignment(alignment);
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
