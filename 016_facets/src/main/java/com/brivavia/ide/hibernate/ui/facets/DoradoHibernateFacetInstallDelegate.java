/*
 * Adds Hibernate template web content to a project when its facet is installed. execute creates
 * the project's virtual component and passes it to facetHibernateFeature. That method starts the
 * progress task, finds the com.brivavia.ide.hibernate bundle, resolves the component's web root
 * folder and copies the bundle's web/ folder into it.
 */
package com.brivavia.ide.hibernate.ui.facets;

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

public class DoradoHibernateFacetInstallDelegate implements IDelegate {
	/**
	 * Template folder path inside the com.brivavia.ide.hibernate bundle.
	 */
	private static String HIBERNATE_WEB_PATH="web/";

	public void execute(IProject project, IProjectFacetVersion fv,Object config, IProgressMonitor monitor) throws CoreException {
		// The web root is looked up from this same component, and the template is copied into it.
		IVirtualComponent virtualComponent = ComponentCore.createComponent(project);
		try {
			facetHibernateFeature(project,virtualComponent,monitor);
		}catch(Exception ex){
			// Failures are printed, the monitor's cancel flag is set, and the failure is
			// passed on to the caller as a CoreException.
			monitor.setCanceled(true);
			ex.printStackTrace();
			if(ex instanceof CoreException) throw (CoreException)ex;
			// Other exceptions are wrapped in an ERROR status, and String.valueOf turns a null
			// message into the text "null".
			throw new CoreException(new Status(IStatus.ERROR,"com.brivavia.ide.hibernate",String.valueOf(ex.getMessage()),ex));
		}finally{
			// This runs after success or failure, so done is reached even when an exception is
			// rethrown.
			if(monitor!=null)monitor.done();
		}
	}

	public void facetHibernateFeature(IProject project,IVirtualComponent virtualComponent,IProgressMonitor monitor) {
		// UNKNOWN total work gives indeterminate progress, because this method reports no worked
		// units.
		monitor.beginTask("Facets Dorado Hibernate Featue...",IProgressMonitor.UNKNOWN);
		Bundle bundle = DoradoPDTUtil.getBundle("com.brivavia.ide.hibernate");
		IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(virtualComponent);
		DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle,
				HIBERNATE_WEB_PATH, webRootFolder, virtualComponent);
	}

}
