/*
 * Base stencil that renders a Velocity template into a workspace file. execute merges the context
 * into the template at vmPath, writes the result as UTF-8 over the resource's file on disk, then
 * refreshes the resource. stencilInfos starts as an empty list.
 */
package com.brivavia.ide.core.stencil;

import com.brivavia.ide.apache.velocity.Activator;
import com.brivavia.ide.core.stencil.base.impls.StencilInfo;

import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

public abstract class DoradoStencil implements IDoradoStencil{

	protected Collection<StencilInfo> stencilInfos = new ArrayList<StencilInfo>();
	
	public abstract Collection<StencilInfo> getStencilInfos();
	
	public void execute(VelocityContext context,IResource resource,String vmPath) throws Exception{
		Template template=Activator.getDefault().getVelocityEngine().getTemplate(vmPath);
		StringWriter writer=new StringWriter();
		template.merge(context, writer);
		IPath location=resource.getLocation();
		String storePath=location.toOSString();
		// The output is fully rendered in memory before this stream is opened, so a template error
		// leaves the file untouched. Writing to the file-system location bypasses the workspace,
		// hence the refresh that follows.
		FileOutputStream out=new FileOutputStream(storePath);
		try {
			out.write(writer.toString().getBytes("UTF-8"));
			out.flush();
		} finally {
			out.close();
		}
		//Refresh the resource
		resource.refreshLocal(IResource.DEPTH_ZERO, null);
		
	}
}
