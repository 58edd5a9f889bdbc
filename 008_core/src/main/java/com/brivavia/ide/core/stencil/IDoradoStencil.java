/*
 * Contract for a stencil: it reports the StencilInfo entries it offers and renders the template at
 * vmPath, with a Velocity context, into a resource.
 */
package com.brivavia.ide.core.stencil;

import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

import java.util.Collection;

import org.apache.velocity.VelocityContext;
import org.eclipse.core.resources.IResource;

public interface IDoradoStencil {
	
	public Collection<StencilInfo> getStencilInfos();
	
	public void execute(VelocityContext context,IResource resource,String vmPath) throws Exception;
}
