/*
 * Returns two settings entries for a master/detail stencil: a MasterTableInfo at order 1, then a
 * DetailTableInfo at order 2.
 */
package com.brivavia.ide.stencil.hibernate.criteria;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.hibernate.model.DetailTableInfo;
import com.brivavia.ide.stencil.hibernate.model.MasterTableInfo;

import java.util.Collection;

public class MasterDetailGridStencil extends DoradoStencil {

	public Collection<StencilInfo> getStencilInfos() {
		// Emptying the inherited collection first makes each call yield these two entries, instead
		// of appending them to an earlier call's results.
		stencilInfos.clear();
		MasterTableInfo masterTableInfo=new MasterTableInfo(1,"主表信息设置");
		stencilInfos.add(masterTableInfo);
		DetailTableInfo detailTableInfo=new DetailTableInfo(2,"从表信息设置");
		stencilInfos.add(detailTableInfo);
		return stencilInfos;
	}

}
