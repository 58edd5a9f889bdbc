/*
 * Settings for the master side of a master/detail stencil. Besides the inherited POJO, columns and
 * bean id, it stores the property that holds the detail collection and the columns offered for
 * querying. Both added fields are tied to domainName by their annotations. The class itself only
 * stores these values.
 */
package com.brivavia.ide.stencil.hibernate.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.stencil.simple.model.ColumnInfo;

import java.util.Collection;

public class MasterTableInfo extends TableStencilInfo {
	/**
	 * Holds one property name, whose annotation type is List.
	 */
	@StencilFieldAnnotation(label="明细数据的属性名"
			, desc="设置主表中明细数据集合对应的属性"
			, dependence="domainName"
			, type="List")
	private String slaveFieldName;
	/**
	 * Unlike slaveFieldName, this holds several ColumnInfo entries chosen from the same POJO.
	 */
	@StencilFieldAnnotation(label="允许查询的属性名"
			, desc="设置允许查询当前对象中那些属性"
			, dependence="domainName"
			, type="Collection")
	private Collection<ColumnInfo> queryColumns;
	public MasterTableInfo(int order,String title) {
		super(order,title);
	}
	public String getSlaveFieldName() {
		return slaveFieldName;
	}
	public void setSlaveFieldName(String slaveFieldName) {
		this.slaveFieldName = slaveFieldName;
	}
	public Collection<ColumnInfo> getQueryColumns() {
		return queryColumns;
	}
	public void setQueryColumns(Collection<ColumnInfo> queryColumns) {
		this.queryColumns = queryColumns;
	}
	public String getContextVariableName() {
		return "masterTableInfo";
	}
	
}
