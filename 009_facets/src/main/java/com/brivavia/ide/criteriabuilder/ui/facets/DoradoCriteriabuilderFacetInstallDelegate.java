/*
 * Installs a facet by copying the "web/" template folder from the criteriabuilder plug-in bundle
 * into the project's web root. execute builds the project's virtual component, hands it to
 * facetDoradoCriteriabuilderFeature, turns any exception into an error CoreException, and finishes
 * the monitor either way.
 */
package com.brivavia.ide.criteriabuilder.ui.facets;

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

public class DoradoCriteriabuilderFacetInstallDelegate implements IDelegate{
    /**
     * Bundle-relative folder whose contents are copied into the web root.
     */
    private static String CRITERIA_BUILDER_WEB_PATH="web/";
    @Override
    public void execute(IProject project, IProjectFacetVersion fv,
            Object config, IProgressMonitor monitor) throws CoreException {
        IVirtualComponent virtualComponent=ComponentCore.createComponent(project);
        try {
            facetDoradoCriteriabuilderFeature(project,virtualComponent,monitor);
        }catch (Exception e) {
            // Failures mark the monitor canceled and are rethrown so the install is reported as
            // failed.
            monitor.setCanceled(true);e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null" for the status.
            throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.criteriabuilder", String.valueOf(e.getMessage()), e));
        } finally {
            // Runs after success and failure alike, so the monitor is finished once the task ends.
            if (monitor != null) {
                monitor.done();
            }
        }
    }

    public void facetDoradoCriteriabuilderFeature(IProject project,IVirtualComponent virtualComponent, IProgressMonitor monitor) {
        // Total work is unknown, so progress is shown as indeterminate.
        monitor.beginTask("Facets Dorado CriteriaBuilder Featue...", IProgressMonitor.UNKNOWN);
        Bundle bundle=DoradoPDTUtil.getBundle("com.brivavia.ide.criteriabuilder");
        IFolder webRootFolder=DoradoWTPProjectUtil.getWebRootDir(virtualComponent);
        // Copies the bundle's "web/" folder into the web root found above.
        DoradoWTPProjectUtil.copyFolderFromTemplate(project,bundle,CRITERIA_BUILDER_WEB_PATH,webRootFolder,virtualComponent);
    }
    
    
}
