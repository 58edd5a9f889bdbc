/*
 * Holds the settings for a single-POJO query stencil: the POJO class name, the grid columns, the
 * query columns, and two bean ids derived from the class name. setDomainName fills both bean ids
 * at once, so it has to run before getName, getBeanId or getPrBeanId give useful results.
 * getColumnInfo needs setColumns to have been called first.
 */
package com.brivavia.ide.stencil.hibernate.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.simple.model.ColumnInfo;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

/**
 * Description： 绑定到单个POJO对象的Stencil属性
 */
public class QueryInfo extends StencilInfo {
	@StencilFieldAnnotation(label="POJO"
			, desc="当前要处理的POJO类的完全限定名(含Package)"
			,type="Class")
	private String domainName;
	@StencilFieldAnnotation(label="要在Grid中显示的属性"
			, desc="请选择要在Grid中显示的属性"
			, dependence="domainName"
			, type="Collection")
	private Collection<ColumnInfo> columns;
	@StencilFieldAnnotation(label="要查询的属性"
			, desc="请选择希望出现在查询表单中的查询条件"
			, dependence="domainName"
			, type="Collection")
	private Collection<ColumnInfo> queryColumns;
	private String prBeanId;
	private String beanId;
	
	public String getBeanId() {
		return beanId;
	}
	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}
	public QueryInfo(int order,String title) {
		super(order,title);
	}
	public String getPrBeanId() {
		return prBeanId;
	}
	/**
	 * The setter name uses a lower-case p. Any value set here is replaced the next time
	 * setDomainName runs, and the same goes for beanId.
	 */
	public void setprBeanId(String beanId) {
		this.prBeanId=beanId;
	}
	public String getContextVariableName() {
		return "queryInfo";
	}
	/**
	 * Linear search by exact name that returns the first match, or null when nothing matches. It
	 * throws NullPointerException if columns was never set.
	 */
	public ColumnInfo getColumnInfo(String name){
		ColumnInfo result=null;
		for(ColumnInfo col:columns){
			if(col.getName().equals(name)){
				result=col;
				break;
			}
		}
		return result;
	}
	/**
	 * Returns the text after the last dot, so com.x.Order gives Order. With no dot, lastIndexOf
	 * gives -1, pos becomes 0, and the whole name is returned.
	 */
	public String getName(){
		int pos=domainName.toString().lastIndexOf(".")+1;
		return domainName.toString().substring(pos,domainName.toString().length());
	}
	public String getDomainName() {
		return domainName;
	}
	public void setDomainName(String domainName) {
		this.domainName = domainName;
		// substringAfterLast gives an empty string when there is no dot, so a bare name such as
		// Order falls back to itself.
		String fixName=StringUtils.substringAfterLast(domainName,".");
		if("".equals(fixName)){
			fixName=domainName;
		}
		// For example, com.x.OrderItem gives fixName OrderItem, prBeanId orderItemPR and beanId
		// orderItem.
		this.prBeanId=StringUtils.uncapitalize(fixName)+"PR";
		this.beanId = StringUtils.uncapitalize(fixName);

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
