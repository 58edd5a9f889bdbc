/*
 * Installs the Dorado Chart facet by copying the web template folder from the chart bundle into
 * the project's web root. The execute method builds the project's virtual component and hands it
 * to facetDoradoChartFeature, which resolves the web root and performs the copy. Any error during
 * the copy makes the facet install fail.
 */
package com.brivavia.ide.chart.ui.facets;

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

public class DoradoChartFacetInstallDelegate implements IDelegate{
	/**
	 * Folder inside the chart bundle whose contents are copied into the web root.
	 */
	private static String CHART_WEB_PATH="web/";
	
	public void execute(IProject project, IProjectFacetVersion fv, Object config,
			IProgressMonitor monitor) throws CoreException {
		// The virtual component is used both to find the web root and as the copy target.
		IVirtualComponent virtualComponent = ComponentCore.createComponent(project);
		try {
			facetDoradoChartFeature(project, virtualComponent, monitor);
		} catch (Exception e) {
			// Any failure cancels the monitor and is rethrown as a CoreException, so the facet
			// install fails.
			monitor.setCanceled(true);
			e.printStackTrace();
			throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.chart", "Facet Dorado Chart failed.", e));
		}finally{
			// Ends the monitor whether the copy succeeded or failed.
			if (monitor!=null){
				monitor.done();
			}
		}
	}
	
	public void facetDoradoChartFeature(IProject project, IVirtualComponent virtualComponent, IProgressMonitor monitor) {
		// Reports indeterminate progress because the amount of work is not known beforehand.
		monitor.beginTask("Facet Dorado Chart...", IProgressMonitor.UNKNOWN);
		
		// Uses the same bundle id as the error status built in execute.
		Bundle bundle=DoradoPDTUtil.getBundle("com.brivavia.ide.chart");
		IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(virtualComponent);
		DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle, CHART_WEB_PATH, webRootFolder, virtualComponent);
	}
	
}
