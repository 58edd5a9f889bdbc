/*
 * Supplies a single QueryInfo entry with order 1 as this stencil's settings, clearing the
 * inherited stencilInfos collection first so repeated calls never pile up duplicates.
 */
package com.brivavia.ide.stencil.hibernate.criteria;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.hibernate.model.QueryInfo;

import java.util.Collection;

public class AutoFilterStencil extends DoradoStencil {

	@Override
	public Collection<StencilInfo> getStencilInfos() {
		stencilInfos.clear();
		QueryInfo info=new QueryInfo(1,"CriteriaDataProvider 自动过滤模板");
		stencilInfos.add(info);
		return stencilInfos;
	}

}
