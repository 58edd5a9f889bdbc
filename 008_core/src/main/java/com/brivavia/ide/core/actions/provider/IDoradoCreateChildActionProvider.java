package com.brivavia.ide.core.actions.provider;

/**
 * 
 * <p>Title: 可创建</p> 
 * <p>Description: 可创建</p> 
 *
 */
public interface IDoradoCreateChildActionProvider {

	/**
	 * 创建的描述器
	 */
	public Object getDescriptor();
	
	/**
	 * 是否可以执行创建
	 */
	public boolean canExecute();
}
