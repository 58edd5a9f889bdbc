/*
 * Installs a client web template into a project when its facet is added. execute builds the
 * project's virtual component, copies the template folder from a bundle into the web root, and
 * then rewrites scripts/boot.js so that each $contextPath placeholder becomes the quoted project
 * context path. The copy must come first, because the rewrite reads the copied boot.js from disk.
 * An exception escaping either step is rethrown as an error CoreException, and the monitor is
 * marked done in the finally block.
 */
package com.brivavia.ide.ui.facets;

import com.brivavia.ide.internal.pdt.DoradoPDTUtil;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.osgi.framework.Bundle;

public class DoradoClientFacetInstallDelegate implements
			IDoradoDelegate 
	{
		/*
		 * (non-Javadoc)
		 * @see org.eclipse.wst.common.project.facet.core.IDelegate#execute(org.eclipse.core.resources.IProject, org.eclipse.wst.common.project.facet.core.IProjectFacetVersion, java.lang.Object, org.eclipse.core.runtime.IProgressMonitor)
		 */
		public void execute(IProject project,
				IProjectFacetVersion fv,
				Object config,
				IProgressMonitor monitor)
			throws CoreException 
		{
			// The same virtual component goes to both steps, so they resolve the same web root
			// folder.
			IVirtualComponent virtualComponent = ComponentCore.createComponent(project);
			try
			{
				//Copy the Dorado Client web template to the project.
				createNewDoradoClientProject(project, virtualComponent, monitor);
				//Write boot.js file, with correct contextPath.
				writeBootJSFile(project, virtualComponent, monitor);
			}
			catch(Exception e)
			{
				// Failures cancel the monitor and are passed on as a CoreException.
				monitor.setCanceled(true);
		        e.printStackTrace();
				// The status keeps the original exception as its cause, so the facet framework can
				// show the underlying message and trace.
				throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.ui", e.getMessage(), e));
			}
			finally 
			{
				// Because of the null check, done() is skipped when no monitor was given.
				if (monitor != null)
					monitor.done();
			}
		}

		/**
		 * Create a new Dorado Client project
		 * @param project
		 * @param monitor
		 */
		public void createNewDoradoClientProject(IProject project,IVirtualComponent virtualComponent, IProgressMonitor monitor)
		{
			// UNKNOWN gives an indeterminate progress display, and no work units are reported
			// during the copy.
			monitor.beginTask("Creating Dorado Client project...", IProgressMonitor.UNKNOWN);
			Bundle templateBundle = DoradoPDTUtil.getBundle("com.brivavia.ide.template");
			IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(virtualComponent);
			// Copies the template bundle's client/web/ tree into the web root, which is where
			// writeBootJSFile later expects scripts/boot.js.
			DoradoWTPProjectUtil.copyFolderFromTemplate(project, templateBundle, CLIENT_WEB_PATH, webRootFolder, virtualComponent);
		}
		
		/**
		 * Overwrites the boot.js file, replacing $contextPath with the project's context path.
		 * @param project
		 * @param monitor
		 */
		public void writeBootJSFile(IProject project, IVirtualComponent virtualComponent, IProgressMonitor monitor)
		{
			IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(virtualComponent);
			IFile bootJsFile = webRootFolder.getFile(BOOT_JS_PATH);
	        // getLocation returns null when the file has no local file-system location, and in
	        // that case the method does nothing.
	        IPath bootLocation = bootJsFile.getLocation();
	        FileOutputStream out = null;
	        if (bootLocation != null) 
	        {
	        	// The whole file is read and transformed in memory before the output stream opens,
	        	// because opening a FileOutputStream truncates the same file that is being read.
	        	String bootJsFileContent = getBootJsFileContent(project, bootLocation);
		        try 
		        {
		        	out = new FileOutputStream(bootLocation.toFile());
					// getBytes uses the platform default charset, the same one FileReader uses
					// when reading.
					out.write(bootJsFileContent.getBytes());
					out.close();
					return;
				} 
		        catch (FileNotFoundException e) 
		        {
					// Write failures are only printed, so execute does not see them and the
					// install carries on.
					e.printStackTrace();
				} 
		        catch (IOException e) 
		        {
					e.printStackTrace();
				}
		        finally {
		        	try {
			        	if (out != null) out.close();
			        } 
		        	catch (IOException e) 
			        {
						e.printStackTrace();
					}
		        }
	        }
		}
		
		/**
		 * Reads boot.js line by line and returns its text with $contextPath replaced by the
		 * project name wrapped in slashes and double quotes. For a project named shop, the line
		 * var p = $contextPath; becomes var p = "/shop/";. Every line, including the last, is
		 * rejoined with CRLF, whatever its original ending was.
		 */
		private String getBootJsFileContent(IProject project, IPath bootLocation){
			BufferedReader br = null;
			StringBuffer value = new StringBuffer();
			try 
			{
				br = new BufferedReader(new FileReader(bootLocation.toFile()));
				String lineString = null;
				while ( (lineString = br.readLine())!=null ) 
				{
					if(StringUtils.contains(lineString, "$contextPath")){
						// StringUtils.replace changes every occurrence on the line, not only the
						// first.
						lineString = StringUtils.replace(lineString, "$contextPath", "\""+"/"+project.getName()+"/"+"\"");
					}
					value.append(lineString).append("\r\n");
				}
				br.close();
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			finally {
				try {
					// This close covers the exception path, where the close inside the try was
					// skipped; closing a reader twice has no effect.
					if(br!=null)br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return value.toString();
		}
		
	}
