/*
 * Describes a stencil by name, description, thumbnails, category and author. It also gives access
 * to the IDoradoStencil that does the rendering, plus a raw map of templates.
 */
package com.brivavia.ide.core.stencil;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;

public interface IDoradoStencilProvider extends IAdaptable{
	
	public String getName();
	public String getDesc();
	public List<Image> getThumbnails();
	public IDoradoStencil getStencil();
	public String getCategory();
	/**
	 * 模版zip包中包含的所有模版的个人信息
	 */
	public String getAuthor();
	/**
	 * 模版名/模版vm文件的map关系
	 */
	public Map getTemplates();
}
