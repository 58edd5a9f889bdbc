package com.brivavia.ide.stencil.simple.singlebutton;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

import java.util.Collection;

public class SingleButtonStencil extends DoradoStencil{

	@Override
	public Collection<StencilInfo> getStencilInfos() {
		stencilInfos.clear();
		// Each call refills the inherited collection with one info with order 1 and returns that
		// collection.
		SingleButtonInfo singleButtonInfo=new SingleButtonInfo(1,"属性信息设置");
		stencilInfos.add(singleButtonInfo);
		return stencilInfos;
	}

}
