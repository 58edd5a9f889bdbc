package com.brivavia.ide.stencil.ajax;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

import java.util.Collection;

public class AjaxButtonStencil extends DoradoStencil {

	/**
	 * Each call refills the inherited collection with a new AjaxButtonInfo with order 1, then
	 * returns that collection.
	 */
	public Collection<StencilInfo> getStencilInfos() {
		this.stencilInfos.clear();
		AjaxButtonInfo ajaxButtonInfo = new AjaxButtonInfo(1,"属性信息设置");
		this.stencilInfos.add(ajaxButtonInfo);

		return this.stencilInfos;
	}

}
