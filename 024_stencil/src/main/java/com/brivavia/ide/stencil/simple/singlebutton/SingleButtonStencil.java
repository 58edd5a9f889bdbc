package com.brivavia.ide.stencil.simple.singlebutton;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

import java.util.Collection;

public class SingleButtonStencil extends DoradoStencil{

	@Override
	public Collection<StencilInfo> getStencilInfos() {
		// Each call appends another info with order 1 to the inherited collection and returns that
		// collection.
		SingleButtonInfo singleButtonInfo=new SingleButtonInfo(1,"属性信息设置");
		stencilInfos.add(singleButtonInfo);
		return stencilInfos;
	}

}
