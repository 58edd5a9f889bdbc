/*
 * Settings for the detail side of a master/detail stencil. To the inherited POJO, column and bean
 * id values it adds the property that links detail data to the master.
 */
package com.brivavia.ide.stencil.hibernate.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;

public class DetailTableInfo extends TableStencilInfo {
	/**
	 * Declared dependent on domainName, so this name refers to a property of the POJO chosen in
	 * the inherited field.
	 */
	@StencilFieldAnnotation(label="连接主表的属性名"
			,desc="与主表关联，实现主表与从表数据关联"
			, dependence="domainName"
			,type="List")
	private String masterFieldName;
	public DetailTableInfo(int order,String title) {
		super(order ,title);
	}
	public String getContextVariableName() {
		return "detailTableInfo";
	}
	public String getMasterFieldName() {
		return masterFieldName;
	}
	public void setMasterFieldName(String masterFieldName) {
		this.masterFieldName = masterFieldName;
	}
}
