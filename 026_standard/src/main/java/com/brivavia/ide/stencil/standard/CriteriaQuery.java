/*
 * Supplies a single QueryInfo step at order 1, rebuilding the inherited stencilInfos collection on
 * every call.
 */
package com.brivavia.ide.stencil.standard;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.standard.model.QueryInfo;

import java.util.Collection;

public class CriteriaQuery extends DoradoStencil {
	public Collection<StencilInfo> getStencilInfos() {
		// Clearing first keeps repeated calls from piling up duplicate steps.
		stencilInfos.clear();
		QueryInfo info = new QueryInfo(1, "查询维护模板");
		stencilInfos.add(info);
		return stencilInfos;
	}
}
