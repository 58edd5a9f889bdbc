/*
 * Installs a facet by resolving the project's web root through its WTP virtual component and
 * copying the bundle's "web/" template folder into it. execute drives the work under a progress
 * monitor, turns any exception into a CoreException and finishes the monitor in a finally block.
 */
package com.brivavia.ide.sourceeditor.ui.facets;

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

/**
 * Installs the Dorado source editor facet by copying its web resources
 * into the project's web root.
 */
public class DoradoSourceEditorFacetInstallDelegate implements IDelegate {

    /**
     * Template folder path handed to copyFolderFromTemplate; it is static, so every instance
     * shares it.
     */
    private static String SOURCE_EDITOR_WEB_PATH = "web/";
    
    public void execute(IProject project, IProjectFacetVersion fv,
            Object config, IProgressMonitor monitor) throws CoreException {
        // The component is built once here and passed down, because both the web-root lookup and
        // the copy need it.
        IVirtualComponent virtualComponent = ComponentCore.createComponent(project);
        
        try {
            facetSourceEditorFeature(project,virtualComponent, monitor);
        } catch (Exception e) {
            // Any failure cancels the monitor and is rethrown as a CoreException, so the facet
            // install fails.
            monitor.setCanceled(true);
            e.printStackTrace();
            throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.sourceeditor", e.getMessage(), e));
        }finally {
            if (monitor != null) {
                // Runs on success and on failure alike, after the catch has cancelled the monitor
                // and rethrown.
                monitor.done();
            }
        }
        
    }
    
    public void facetSourceEditorFeature(IProject project,IVirtualComponent virtualComponent,IProgressMonitor monitor){
        // UNKNOWN gives no total work count, so progress shows as indeterminate.
        monitor.beginTask("Facets Dorado SourceEditor Featue...", IProgressMonitor.UNKNOWN);
        Bundle bundle = DoradoPDTUtil.getBundle("com.brivavia.ide.sourceeditor");
        IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(virtualComponent);
        // Any exception from this copy reaches the catch in execute and fails the install.
        DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle, SOURCE_EDITOR_WEB_PATH, webRootFolder, virtualComponent);
    }


}
