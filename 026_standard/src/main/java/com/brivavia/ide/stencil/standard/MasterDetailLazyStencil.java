/*
 * Builds two steps in the inherited stencilInfos collection: a MasterTableLazyInfo at order 1,
 * then a DetailTableInfo at order 2.
 */
package com.brivavia.ide.stencil.standard;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.standard.model.DetailTableInfo;
import com.brivavia.ide.stencil.standard.model.MasterTableLazyInfo;

import java.util.Collection;

public class MasterDetailLazyStencil extends DoradoStencil {
	public Collection<StencilInfo> getStencilInfos() {
		// Clearing first means each call yields these two steps instead of appending them to
		// earlier results.
		stencilInfos.clear();
		MasterTableLazyInfo master = new MasterTableLazyInfo(1, "主表信息设置");
		stencilInfos.add(master);

		DetailTableInfo slave = new DetailTableInfo(2, "从表信息设置");
		stencilInfos.add(slave);

		return stencilInfos;
	}
}
