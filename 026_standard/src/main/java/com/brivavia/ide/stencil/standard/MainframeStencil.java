/*
 * Returns the inherited stencilInfos collection untouched: it neither clears it nor adds a step of
 * its own.
 */
package com.brivavia.ide.stencil.standard;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

import java.util.Collection;

public class MainframeStencil extends DoradoStencil {
	@Override
	public Collection<StencilInfo> getStencilInfos() {
		return stencilInfos;
	}
}
