/*
 * Master-table step for the lazy variant. It carries the same detailProperty and queryColumns as
 * MasterTableInfo, plus linkColumns. All three annotated fields declare a dependence on
 * domainName, which is held by the TableStencilInfo base class.
 */
package com.brivavia.ide.stencil.standard.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.stencil.simple.model.ColumnInfo;

import java.util.Collection;

public class MasterTableLazyInfo extends TableStencilInfo {
	@StencilFieldAnnotation(label = "明细数据的属性名", desc = "设置主表中明细数据集合对应的属性", dependence = "domainName", type = "List")
	private String detailProperty;

	@StencilFieldAnnotation(label = "要查询的属性", desc = "请选择希望出现在查询表单中的查询条件", dependence = "domainName", type = "Collection")
	private Collection<ColumnInfo> queryColumns;

	/**
	 * linkColumns is the only field here that MasterTableInfo lacks; its setter stores the given
	 * collection as is.
	 */
	@StencilFieldAnnotation(label = "明细数据查询参数设置", desc = "请选择可作为明细数据查询所使用的参数值的来源", dependence = "domainName", type = "Collection")
	private Collection<ColumnInfo> linkColumns;

	public Collection<ColumnInfo> getLinkColumns() {
		return linkColumns;
	}

	public void setLinkColumns(Collection<ColumnInfo> linkColumns) {
		this.linkColumns = linkColumns;
	}

	/**
	 * The constructor only forwards order and label to TableStencilInfo; all fields start as null.
	 */
	public MasterTableLazyInfo(int order, String label) {
		super(order, label);
	}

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
	 * Uses the same context name, queryInfo, as MasterTableInfo and QueryInfo.
	 */
	@Override
	public String getContextVariableName() {
		return "queryInfo";
	}
}
