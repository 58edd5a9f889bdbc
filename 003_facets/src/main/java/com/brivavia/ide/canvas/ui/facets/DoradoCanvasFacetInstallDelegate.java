/*
 * Installs a project facet by copying the "web/" template folder from the
 * "com.brivavia.ide.canvas" bundle into the project's web root. execute builds the project's
 * virtual component and hands it to facetDoradoCanvasFeature, which does the copy; on any
 * exception it marks the monitor cancelled and rethrows as a CoreException.
 */
package com.brivavia.ide.canvas.ui.facets;

import com.brivavia.ide.internal.pdt.DoradoPDTUtil;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.osgi.framework.Bundle;

@SuppressWarnings("restriction")
public class DoradoCanvasFacetInstallDelegate implements IDelegate {
	
	/**
	 * Template folder inside the "com.brivavia.ide.canvas" bundle whose contents are copied into the
	 * project's web root.
	 */
	private static String CANVAS_WEB_PATH = "web/";
	
	public void execute(IProject project, IProjectFacetVersion fv,
			Object config, IProgressMonitor monitor) throws CoreException {
		// The same virtual component is later used both to locate the web root and for the copy
		// itself.
		IVirtualComponent component = ComponentCore.createComponent(project);
		try {
			facetDoradoCanvasFeature(project,component,monitor);
		} catch (Exception e) {			
			// Any failure while copying signals cancellation on the monitor and is
			// reported to the facet framework as a CoreException.
			monitor.setCanceled(true);
			e.printStackTrace();
			throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.canvas", e.getMessage(), e));
		}finally{
			// Runs on both success and failure, so the monitor is always closed after the task
			// begun in facetDoradoCanvasFeature.
			if(monitor != null){
				monitor.done();
			}
		}
	}
	//添加canvas所需资源包
	public void facetDoradoCanvasFeature(IProject project,IVirtualComponent component, IProgressMonitor monitor){
		// UNKNOWN is used because the number of files to copy is not known in advance.
		monitor.beginTask("Facets Dorado Canvas Featue...", IProgressMonitor.UNKNOWN);
		Bundle bundle = DoradoPDTUtil.getBundle("com.brivavia.ide.canvas");
		// The target is resolved from the component's configured web root rather than a fixed
		// project path.
		IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(component);
		DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle, CANVAS_WEB_PATH, webRootFolder, component);
	}

}
