/*
 * Abstract base for table steps. It holds the POJO class name, the grid columns and two bean ids
 * derived from that name. Setting domainName also fires dataProviderMethod and dataResolverMethod
 * property changes, with load and save method names built from the simple class name. Subclasses
 * add their own fields and choose the context variable name.
 */
package com.brivavia.ide.stencil.standard.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.simple.model.ColumnInfo;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public abstract class TableStencilInfo extends StencilInfo {
	@StencilFieldAnnotation(label = "POJO", desc = "当前要处理的POJO类的完全限定名(含Package路径)", type = "Class")
	private String domainName;

	@StencilFieldAnnotation(label = "要在Grid中显示的属性", desc = "请选择要在Grid中显示的属性", dependence = "domainName", type = "Collection")
	private Collection<ColumnInfo> columns;

	private String prBeanId;

	private String beanId;

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String daoBeanId) {
		this.beanId = daoBeanId;
	}

	public TableStencilInfo(int order, String label) {
		super(order, label);
	}

	/**
	 * Same lookup as in QueryInfo: it returns the first column whose name equals the argument, or
	 * null. It needs columns to be set, since a null collection throws NullPointerException.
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
	 * "com.example.Order" gives "Order", and a name with no dot is returned whole. domainName must
	 * be non-null.
	 */
	public String getName() {
		int pos = domainName.toString().lastIndexOf(".") + 1;
		return domainName.toString().substring(pos, domainName.toString().length());
	}

	public String getPrBeanId() {
		return prBeanId;
	}

	public void setPrBeanId(String prBeanId) {
		this.prBeanId = prBeanId;
	}

	public Collection<ColumnInfo> getColumns() {
		return columns;
	}

	public void setColumns(Collection<ColumnInfo> columns) {
		this.columns = columns;
	}

	public String getDomainName() {
		return domainName;
	}

	/**
	 * Example: "com.example.Order" fires dataProviderMethod "loadOrder" and dataResolverMethod
	 * "saveOrder", each with a null old value. It then sets prBeanId to "orderPR" and beanId to
	 * "order", overwriting anything set earlier through setPrBeanId or setBeanId.
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
		String fixName = StringUtils.substringAfterLast(domainName, ".");
		// With no dot, substringAfterLast gives an empty string, so the whole name is used:
		// "Order" gives "loadOrder".
		if ("".equals(fixName)) {
			fixName = domainName;
		}
		firePropertyChange("dataProviderMethod", null, "load" + fixName);
		firePropertyChange("dataResolverMethod", null, "save" + fixName);

		prBeanId = StringUtils.uncapitalize(fixName) + "PR";
		beanId = StringUtils.uncapitalize(fixName);
	}

	/**
	 * Returns the order field inherited from StencilInfo.
	 */
	public int getOrder() {
		return order;
	}
}
