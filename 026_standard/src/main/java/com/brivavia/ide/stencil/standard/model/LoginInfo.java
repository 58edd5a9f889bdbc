/*
 * Login step with one annotated note field, whose defaultValue holds an XML bean registration for
 * servlet-context.xml.
 */
package com.brivavia.ide.stencil.standard.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

public class LoginInfo extends StencilInfo {

	public LoginInfo(int order, String title) {
		super(order, title);
	}

	/**
	 * The class never assigns note and has no setter, so getNote returns null unless something
	 * outside this class sets it.
	 */
	@StencilFieldAnnotation(label = "在WEB-INF/dorado-home/servlet-context.xml文件中增加如下配置", desc = "", defaultValue = "<bean parent=\"dorado.resolverRegister\"> \n"
			+ "    <property name=\"url\" value=\"/login.do\" /> \n"
			+ "    <property name=\"resolver\"> \n"
			+ "        <bean class=\"xxx.xxx.LoginActionResolver\"/> \n"
			+ "    </property> \n" + "</bean> \n")
	private String note;

	public String getNote() {
		return note;
	}

	/**
	 * Uses stencilInfo as its context name, not queryInfo like the query steps.
	 */
	@Override
	public String getContextVariableName() {
		return "stencilInfo";
	}
}
