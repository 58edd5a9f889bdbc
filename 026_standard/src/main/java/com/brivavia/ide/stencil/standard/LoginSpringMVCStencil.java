package com.brivavia.ide.stencil.standard;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.standard.model.LoginInfo;

import java.util.Collection;

/**
 * Offers one LoginInfo step at order 1, appended to the inherited stencilInfos collection.
 */
public class LoginSpringMVCStencil extends DoradoStencil {
	@Override
	public Collection<StencilInfo> getStencilInfos() {
		LoginInfo info = new LoginInfo(1, "SpringMVC登录模板");
		stencilInfos.add(info);
		return stencilInfos;
	}
}
