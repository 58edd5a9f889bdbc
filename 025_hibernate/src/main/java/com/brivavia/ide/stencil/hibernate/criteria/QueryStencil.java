/*
 * Supplies one QueryInfo entry at order 1 as this stencil's settings. Clearing the inherited
 * collection first keeps repeated calls from accumulating entries.
 */
package com.brivavia.ide.stencil.hibernate.criteria;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.hibernate.model.QueryInfo;

import java.util.Collection;

public class QueryStencil extends DoradoStencil {

	public Collection<StencilInfo> getStencilInfos() {
		stencilInfos.clear();
		QueryInfo queryInfo=new QueryInfo(1,"查询维护模板");
		stencilInfos.add(queryInfo);
		return stencilInfos;
	}

}
