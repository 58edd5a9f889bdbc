package com.brivavia.ide.view.editor.wizard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 数据模型向导分组(StencilGroup.java)
 * </p>
 * <p>
 * Description:创建数据模型向导分组
 * </p>
 * 
 */
public final class StencilGroup {

	/**
	 * Named bucket of stencils of any type.
	 */
	public StencilGroup(String name) {
		this.name = name;
	}

	private String name;

	/**
	 * getStencilList hands out this live list. Entries keep insertion order and duplicates.
	 */
	private List stencils = new ArrayList();

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the stencils
	 */
	public final List getStencilList() {
		return stencils;
	}

	public final void addStencil(Object stencil) {
		this.stencils.add(stencil);
	}

}
