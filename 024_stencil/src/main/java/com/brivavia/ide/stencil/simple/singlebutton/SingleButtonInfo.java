/*
 * Stencil info holding one annotated caption property; order and title go to the base constructor,
 * and a fixed context variable name is reported.
 */
package com.brivavia.ide.stencil.simple.singlebutton;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

public class SingleButtonInfo extends StencilInfo {
	/**
	 * The field stays null until setCaption is called.
	 */
	@StencilFieldAnnotation(label = "Caption", desc = "Button caption Name" ,defaultValue = "我的第一个按钮")
	private String caption;

	public SingleButtonInfo(int order, String title) {
		super(order, title);
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	public String getContextVariableName() {
		// Every instance returns this same name, whatever its order, title or caption.
		return "stencilInfo";
	}
}
