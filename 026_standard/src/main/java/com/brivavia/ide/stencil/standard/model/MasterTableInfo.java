/*
 * Master-table step that adds two fields to TableStencilInfo: the property holding the detail
 * collection, and the columns for the query form. Both are annotated as depending on domainName.
 */
package com.brivavia.ide.stencil.standard.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.stencil.simple.model.ColumnInfo;

import java.util.Collection;

public class MasterTableInfo extends TableStencilInfo {
	public MasterTableInfo(int order, String label) {
		super(order, label);
	}

	@StencilFieldAnnotation(label = "明细数据的属性名", desc = "设置主表中明细数据集合对应的属性", dependence = "domainName", type = "List")
	private String detailProperty;

	@StencilFieldAnnotation(label = "要查询的属性", desc = "请选择希望出现在查询表单中的查询条件", dependence = "domainName", type = "Collection")
	private Collection<ColumnInfo> queryColumns;

	/**
	 * The getters and setters store and return the fields as given, with no copying or checks.
	 */
	public String getDetailProperty() {
		return detailProperty;
	}

	public void setDetailProperty(String detailProperty) {
		this.detailProperty = detailProperty;
	}

	public Collection<ColumnInfo> getQueryColumns() {
		return queryColumns;
	}

	public void setQueryColumns(Collection<ColumnInfo> queryColumns) {
		this.queryColumns = queryColumns;
	}

	/**
	 * Uses the same context name, queryInfo, as QueryInfo and MasterTableLazyInfo.
	 */
	@Override
	public String getContextVariableName() {
		return "queryInfo";
	}
}
