/*
 * Standalone query step holding the POJO class name, the grid columns, the query-form columns and
 * two bean ids derived from the class name. setDomainName ties these together: it stores the name
 * and recomputes beanId and prBeanId, while getName and getColumnInfo read domainName and columns
 * back. Unlike TableStencilInfo, it extends StencilInfo directly and fires no property-change
 * events.
 */
package com.brivavia.ide.stencil.standard.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.simple.model.ColumnInfo;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class QueryInfo extends StencilInfo {
	@StencilFieldAnnotation(label = "POJO", desc = "当前要处理的POJO类的完全限定名(含Package)", type = "Class")
	private String domainName;

	@StencilFieldAnnotation(label = "要在Grid中显示的属性", desc = "请选择要在Grid中显示的属性", dependence = "domainName", type = "Collection")
	private Collection<ColumnInfo> columns;

	@StencilFieldAnnotation(label = "要查询的属性", desc = "请选择希望出现在查询表单中的查询条件", dependence = "domainName", type = "Collection")
	private Collection<ColumnInfo> queryColumns;

	/**
	 * These two ids carry no annotation. They hold whatever setDomainName or their own setters
	 * wrote last.
	 */
	private String prBeanId;
	private String beanId;

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String daoBeanId) {
		this.beanId = daoBeanId;
	}

	public QueryInfo(int order, String label) {
		super(order, label);
	}

	@Override
	public String getContextVariableName() {
		return "queryInfo";
	}

	public String getPrBeanId() {
		return prBeanId;
	}

	public void setPrBeanId(String prBeanId) {
		this.prBeanId = prBeanId;
	}

	/**
	 * Linear search of columns by exact, case-sensitive name. It returns the first match, or null
	 * when none matches. columns must be set first, because iterating a null collection throws
	 * NullPointerException.
	 */
	public ColumnInfo getColumnInfo(String name) {
		ColumnInfo result = null;
		for (ColumnInfo col : this.columns) {
			if (col.getName().equals(name)) {
				result = col;
				break;
			}
		}
		return result;
	}

	/**
	 * Takes the text after the last dot, so "com.example.Order" gives "Order", and a name without
	 * a dot is returned whole. domainName must be non-null.
	 */
	public String getName() {
		int pos = domainName.toString().lastIndexOf(".") + 1;
		return domainName.toString().substring(pos, domainName.toString().length());
	}

	public String getDomainName() {
		return domainName;
	}

	/**
	 * Recomputes both bean ids, so any value set earlier through setPrBeanId or setBeanId is
	 * lost. "com.example.Order" gives beanId "order" and prBeanId "orderPR".
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
		String fixName = StringUtils.substringAfterLast(domainName, ".");
		// substringAfterLast returns an empty string when there is no dot, so "Order" falls back
		// to the whole name and gives beanId "order".
		if ("".equals(fixName)) {
			fixName = domainName;
		}
		prBeanId = StringUtils.uncapitalize(fixName) + "PR";
		beanId = StringUtils.uncapitalize(fixName);
	}

	public Collection<ColumnInfo> getColumns() {
		return columns;
	}

	public void setColumns(Collection<ColumnInfo> columns) {
		this.columns = columns;
	}

	public Collection<ColumnInfo> getQueryColumns() {
		return queryColumns;
	}

	public void setQueryColumns(Collection<ColumnInfo> queryColumns) {
		this.queryColumns = queryColumns;
	}
}
