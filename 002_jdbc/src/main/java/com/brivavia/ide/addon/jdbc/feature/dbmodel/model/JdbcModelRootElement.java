/*
 * Root tree element that keeps an ordered list of child elements and an adapter given at
 * construction. getModelElements returns the live list, so changes made by callers change this
 * root's children. Duplicates and nulls are added without any check.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.model;

import com.brivavia.ide.addon.jdbc._tmp.IJdbcElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

/**
 * 新增实体类/绑定数据库时root model
 */
public class JdbcModelRootElement extends JdbcModelElement {
	List<IJdbcElement> modelElements=new ArrayList<IJdbcElement>();
	IAdaptable adapter;
	public JdbcModelRootElement(String displayName,IAdaptable adapter) {
		super(displayName);
		this.adapter=adapter;
	}
	
	public List<IJdbcElement> getModelElements(){
		return this.modelElements;
	}
	
	public void addModelElement(IJdbcElement jdbcElement){
		this.modelElements.add(jdbcElement);
	}
}
