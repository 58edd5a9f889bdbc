/*
 * Installs the Raphael facet by resolving the project's web component and passing its web root,
 * together with a template path in the com.brivavia.ide.raphael bundle, to a utility that copies
 * that template into the project. execute builds the virtual component, delegates to
 * facetRaphaelFeature, and turns any exception into a CoreException.
 */
package com.brivavia.ide.raphael.ui.facets;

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

public class DoradoRaphaelFacetInstallDelegate implements IDelegate {
    /**
     * Template path resolved inside the bundle and handed to the copy call.
     */
    private static String RAPHAEL_WEB_PATH = "web/";

    public void execute(final IProject project, final IProjectFacetVersion fv, final Object config, final IProgressMonitor monitor)
            throws CoreException {
        // The web root is looked up from this component rather than the raw project, so the
        // component is built once here and passed down.
        IVirtualComponent virtualComponent = ComponentCore.createComponent(project);
        try {
            facetRaphaelFeature(project, virtualComponent, monitor);
        } catch (final Exception e) {
            // A failure cancels the monitor and is rethrown to the caller as a CoreException.
            monitor.setCanceled(true);
            throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.raphael", e.getMessage(), e));
        } finally {
            // Runs after success and after a failure, so done() is called either way.
            if (monitor != null) {
                monitor.done();
            }
        }
    }

    public void facetRaphaelFeature(IProject project, IVirtualComponent virtualComponent, IProgressMonitor monitor) {
    	// A total of -1 is IProgressMonitor.UNKNOWN, giving indeterminate progress since no work
    	// count is known.
    	monitor.beginTask("Facets Dorado Raphael Featue..." , -1);
        Bundle bundle = DoradoPDTUtil.getBundle("com.brivavia.ide.raphael");
        IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(virtualComponent);
        // Needs both the bundle and the web root resolved on the two lines above.
        DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle, RAPHAEL_WEB_PATH, webRootFolder, virtualComponent);
    }
}
