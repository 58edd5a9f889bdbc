/*
 * Holds three button-caption settings for a stencil, each a public string field whose annotation
 * gives the editor its label and a default value, with plain getters and setters. It extends
 * StencilInfo and names the context variable it is exposed under.
 */
package com.brivavia.ide.stencil.ajax;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

public class AjaxButtonInfo extends StencilInfo {

	@StencilFieldAnnotation(label="ToUpperCase Button Caption",desc="ToUpperCase Button Caption",defaultValue="To UpperCase")
	public String toUpperCaseButtonCaption;

	@StencilFieldAnnotation(label="AjaxMultiply Button Caption",desc="ToUpperCase Button Caption",defaultValue="Ajax Multiply")
	public String ajaxMultiplyButtonCaption;

	/**
	 * Despite its name, this field holds caption text like the other two; its accessors keep the
	 * field's name, hence getGetSystemInfoAction.
	 */
	@StencilFieldAnnotation(label="GetSystemInfo Button Caption",desc="ToUpperCase Button Caption",defaultValue="Retrieve Dorado7 System Information")
	public String getSystemInfoAction;

	/**
	 * Order and title go unchanged to the superclass.
	 */
	public AjaxButtonInfo(int order, String title) {
		super(order, title);
	}

	public String getToUpperCaseButtonCaption() {
		return toUpperCaseButtonCaption;
	}

	public void setToUpperCaseButtonCaption(String toUpperCaseButtonCaption) {
		this.toUpperCaseButtonCaption = toUpperCaseButtonCaption;
	}

	public String getAjaxMultiplyButtonCaption() {
		return ajaxMultiplyButtonCaption;
	}

	public void setAjaxMultiplyButtonCaption(String ajaxMultiplyButtonCaption) {
		this.ajaxMultiplyButtonCaption = ajaxMultiplyButtonCaption;
	}

	public String getGetSystemInfoAction() {
		return getSystemInfoAction;
	}

	public void setGetSystemInfoAction(String getSystemInfoAction) {
		this.getSystemInfoAction = getSystemInfoAction;
	}

	/**
	 * A constant, the same for every instance and independent of the captions.
	 */
	@Override
	public String getContextVariableName() {
		return "stencilInfo";
	}

}
