/*
 * Abstract settings for a stencil that works on one domain class. It keeps the class's qualified
 * name, a bean id, provider and resolver method names and a collection of ColumnInfo. Setting the
 * domain name derives defaults for the bean id and both method names from the simple class name,
 * and sends them out as property-change events. getDataProvider and getDataResolver join bean id
 * and method name into one string, and getColumnInfo finds a column by its name.
 */
package com.brivavia.ide.stencil.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public abstract class TableStencilInfo extends StencilInfo{

	@StencilFieldAnnotation(label = "POJO", desc = "当前要处理的POJO类的完全限定名(含Package)",type="Class")
	private String domainName;
	
	@StencilFieldAnnotation(label = "Spring Bean ID",desc="该bean中有加载保存数据的方法",dependence="domainName",type="String")
	private String prBeanId;
	
	@StencilFieldAnnotation(label = "DataProvider", desc = "用于加载当前对象的方法名",dependence="domainName",type="String")
	private String dataProviderMethod;
	
	@StencilFieldAnnotation(label = "DataResolver",desc="用于保存当前对象信息的方法名",dependence="domainName",type="String")
	private String dataResolverMethod;
	
	@StencilFieldAnnotation(label = "要处理的属性",desc="请选择要处理的属性",dependence="domainName",type="Collection")
	private Collection<ColumnInfo> columns;

	public TableStencilInfo(int order, String title) {
		super(order, title);
	}
	
	/**
	 * Joins bean id and method with '#', so "userPR" and "loadUser" give "userPR#loadUser". A null
	 * part appears as the text "null" through string concatenation.
	 */
	public String getDataProvider(){
		return this.prBeanId+"#"+this.dataProviderMethod;
	}
	
	public String getDataResolver(){
		return this.prBeanId+"#"+this.dataResolverMethod;
	}
	
	/**
	 * Linear scan that returns the first column whose name equals the argument, or null when none
	 * matches.
	 */
	public ColumnInfo getColumnInfo(String name){
		ColumnInfo result = null;
		for(ColumnInfo col:columns){
			if(col.getName().equals(name)){
				result = col;
				break;
			}
		}
		return result;
	}

	
	public String getPrBeanId() {
		return prBeanId;
	}

	public void setPrBeanId(String prBeanId) {
		this.prBeanId = prBeanId;
	}

	public String getDataProviderMethod() {
		return dataProviderMethod;
	}

	public void setDataProviderMethod(String dataProviderMethod) {
		this.dataProviderMethod = dataProviderMethod;
	}

	public String getDataResolverMethod() {
		return dataResolverMethod;
	}

	public void setDataResolverMethod(String dataResolverMethod) {
		this.dataResolverMethod = dataResolverMethod;
	}

	/**
	 * lastIndexOf gives -1 when there is no dot, so pos becomes 0 and the whole name is returned;
	 * "a.b.User" gives "User".
	 */
	public String getName() {
		int pos = this.domainName.toString().lastIndexOf(".")+1;
		return this.domainName.toString().substring(pos, this.domainName.toString().length());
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
	 * The three derived values are not assigned to fields here. They go out only as
	 * property-change events with null as the old value. For "a.b.User" the events carry
	 * "loadUser", "saveUser" and "userPR".
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
		
		// derive default method names and bean id from the simple class name
		String fixName = StringUtils.substringAfterLast(domainName, ".");
		// substringAfterLast returns "" when there is no dot, so a name without a package is used
		// whole.
		if("".equals(fixName)){
			fixName = domainName;
		}
		this.firePropertyChange("dataProviderMethod", null, "load"+fixName);
		this.firePropertyChange("dataResolverMethod", null, "save"+fixName);
		this.firePropertyChange("prBeanId", null,  StringUtils.uncapitalize(fixName)+"PR");
	}

	/**
	 * Exposes the order inherited from StencilInfo, as given to the constructor.
	 */
	public int getOrder() {
		return this.order;
	}
}
