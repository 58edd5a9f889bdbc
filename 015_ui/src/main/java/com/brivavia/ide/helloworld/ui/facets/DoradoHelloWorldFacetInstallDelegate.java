package com.brivavia.ide.helloworld.ui.facets;

import com.brivavia.ide.internal.jdt.DoradoJdtUtil;
import com.brivavia.ide.internal.pdt.DoradoPDTUtil;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.osgi.framework.Bundle;

/**
 * Facet install delegate that fills a new project from the "com.brivavia.ide.helloworld" bundle,
 * copying its web template into the web root and its source template into the Java source folder.
 */
public class DoradoHelloWorldFacetInstallDelegate implements IDelegate{
	
	private static String HELLOWORLD_WEB_PATH = "web/";
	private static String HELLOWORLD_SRC_PATH = "source/";
	
	public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
			throws CoreException {
		IVirtualComponent component = ComponentCore.createComponent(project);
		try {
			createDoradoHelloWorldProject(project,component,monitor);
		} catch (Exception e) {
			// The monitor is marked canceled and the stack trace printed, then the failure
			// is rethrown as a CoreException so the facet install fails.
			monitor.setCanceled(true);
			e.printStackTrace();
			throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.helloworld", e.getMessage(), e));
		} finally {
			if (monitor != null) monitor.done();
		}
	}
	
	
	public void createDoradoHelloWorldProject(IProject project,IVirtualComponent component,IProgressMonitor monitor){
		// A total of -1 (IProgressMonitor.UNKNOWN) shows indeterminate progress.
		monitor.beginTask("Create Dorado HelloWorld Project...", -1);
		Bundle doradoHelloWorld = DoradoPDTUtil.getBundle("com.brivavia.ide.helloworld");
		IFolder webFolder = DoradoWTPProjectUtil.getWebRootDir(component);
		DoradoWTPProjectUtil.copyFolderFromTemplate(project, doradoHelloWorld, HELLOWORLD_WEB_PATH, webFolder, component);
		
		IPackageFragmentRoot sourceFolderRoot = DoradoJdtUtil.getSourcePackageFragmentRoot(project);
		// The fragment root's path is workspace-relative, so it resolves to an IFolder from the
		// workspace root.
		IFolder javaFolder = ResourcesPlugin.getWorkspace().getRoot().getFolder(sourceFolderRoot.getPath());
		DoradoWTPProjectUtil.copyFolderFromTemplate(project, doradoHelloWorld, HELLOWORLD_SRC_PATH, javaFolder, component);
	}
}
