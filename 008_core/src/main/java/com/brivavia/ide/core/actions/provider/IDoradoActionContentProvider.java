/*
 * Adaptable contract for wizard content: it supplies an input object, a title name, a robot name,
 * an image descriptor and a Class.
 */
package com.brivavia.ide.core.actions.provider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 
 * <p>Title: 向导内容提供者</p> 
 * <p>Description: 向导内容提供者</p> 
 *
 */
public interface IDoradoActionContentProvider extends IAdaptable{

	public Object getInput();
	public String getTitleName();
	public String getRobotName();
	public ImageDescriptor getImageDescriptor();
	public Class getClazz();
}
