package com.brivavia.ide.stencil.standard;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.standard.model.QueryInfo;

import java.util.Collection;

/**
 * Offers a single QueryInfo step at order 1, put into the emptied inherited stencilInfos collection.
 */
public class CRUD1Stencil extends DoradoStencil {
	public Collection<StencilInfo> getStencilInfos() {
		stencilInfos.clear();
		QueryInfo info = new QueryInfo(1, "查询维护模板");
		stencilInfos.add(info);
		return stencilInfos;
	}
}
