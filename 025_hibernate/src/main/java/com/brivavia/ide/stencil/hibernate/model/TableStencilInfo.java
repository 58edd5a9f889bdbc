/*
 * Base for table-bound stencil settings. It stores the POJO class name, the display columns and a
 * bean id, and looks up a column by name. Unlike QueryInfo, its setDomainName stores no derived
 * names. It announces them instead as property-change events, each with a null old value.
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
public abstract class TableStencilInfo extends StencilInfo {
	@StencilFieldAnnotation(label="POJO"
			, desc="当前要处理的POJO类的完全限定名(含Package路径)"
			,type="Class")
	private String domainName;
	@StencilFieldAnnotation(label="要显示的属性"
			, desc="请选择希望在Grid中显示的属性"
			, dependence="domainName", type="Collection")
	private Collection<ColumnInfo> columns;
	private String beanId;
	public TableStencilInfo(int order,String title) {
		super(order,title);
	}
	
	
	public String getBeanId() {
		return beanId;
	}


	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}


	/**
	 * Returns the first column whose name equals the argument, or null. columns must be set first,
	 * or the loop throws.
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
	 * Uses the same last-dot split as QueryInfo.getName: com.x.Order gives Order, and a name
	 * without dots comes back whole.
	 */
	public String getName(){
		int pos=domainName.toString().lastIndexOf(".")+1;
		return domainName.toString().substring(pos,domainName.toString().length());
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
	public void setDomainName(String domainName) {
		this.domainName = domainName;
		String fixName=StringUtils.substringAfterLast(domainName,".");
		if("".equals(fixName)){
			fixName=domainName;
		}
		// For com.x.Order this fires loadOrder, saveOrder and orderPR. This method never assigns
		// the beanId field itself.
		this.firePropertyChange("dataProviderMethod",null,"load"+fixName);
        this.firePropertyChange("dataResolverMethod",null,"save"+fixName);
        this.firePropertyChange("beanId",null,StringUtils.uncapitalize(fixName)+"PR");
	}
	public int getOrder(){
		return order;
	}
}
