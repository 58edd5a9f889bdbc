/*
 * Sets up a project facet by copying a template web folder from the com.brivavia.ide.jdbc bundle
 * into the project's web root. execute builds the project's virtual component and hands it to
 * facetJdbcFeature, which resolves the bundle and the web root and runs the copy. Any failure is
 * rethrown as an error CoreException, and the monitor is marked done in every case.
 */
package com.brivavia.ide.jdbc.ui.facets;

import com.brivavia.ide.internal.pdt.DoradoPDTUtil;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.osgi.framework.Bundle;

public class DoradoJDBCFacetInstallDelegate implements IDelegate {
	
	/**
	 * Template folder in the com.brivavia.ide.jdbc bundle whose contents are copied into the
	 * project's web root.
	 */
	private static String JDBC_WEB_PATH = "web/";
	
	public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
			throws CoreException {
		// The virtual component carries the project's web root mapping, which facetJdbcFeature
		// needs in order to find the copy target.
		IVirtualComponent virtualComponent = ComponentCore.createComponent(project);
		try{
			facetJdbcFeature(project, virtualComponent, monitor);
		}catch(Exception e){
			// Exceptions from the copy cancel the monitor and are passed to the caller
			// as a CoreException.
			monitor.setCanceled(true);
			e.printStackTrace();
			throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.jdbc", e.getMessage(), e));
		}finally{
			if(monitor != null ){
				// Runs on success and on failure, so the task begun in facetJdbcFeature is always
				// closed.
				monitor.done();
			}
		}
	}
	
	
	public void facetJdbcFeature(IProject project, IVirtualComponent vc, IProgressMonitor monitor){
		// The work total is UNKNOWN, so the monitor shows indeterminate progress while the copy
		// runs.
		monitor.beginTask("Facets Dorado Jdbc Featue...", IProgressMonitor.UNKNOWN);
		
		Bundle bundle = DoradoPDTUtil.getBundle("com.brivavia.ide.jdbc");
		
		// The target folder comes from the component's mapping, not from a fixed project path.
		IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(vc);
		DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle, JDBC_WEB_PATH, webRootFolder, vc);
	}

}
