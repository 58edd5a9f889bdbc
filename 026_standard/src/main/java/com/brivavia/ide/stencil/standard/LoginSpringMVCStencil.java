package com.brivavia.ide.stencil.standard;

import com.brivavia.ide.core.stencil.DoradoStencil;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;
import com.brivavia.ide.stencil.standard.model.LoginInfo;

import java.util.Collection;

/**
 * Offers one LoginInfo step at order 1, put into the emptied inherited stencilInfos collection.
 */
public class LoginSpringMVCStencil extends DoradoStencil {
	@Override
	public Collection<StencilInfo> getStencilInfos() {
		stencilInfos.clear();
		LoginInfo info = new LoginInfo(1, "SpringMVC登录模板");
		stencilInfos.add(info);
		return stencilInfos;
	}
}
