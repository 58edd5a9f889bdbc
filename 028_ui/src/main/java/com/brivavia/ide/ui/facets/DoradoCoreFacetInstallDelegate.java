/*
 * Sets up a standard project when its facet is installed. execute copies a web template from a
 * bundle into the web root, then rewrites the properties files under WEB-INF/dorado-home so that
 * %project.dir% becomes the project's file-system location, then calls createDotDoradoFile, and
 * last adds a project nature. The copy has to run before the rewrite, because the rewrite reads
 * the files that the copy has just placed on disk. The monitor is marked done in the finally
 * block.
 */
package com.brivavia.ide.ui.facets;

import com.brivavia.ide.internal.pdt.DoradoPDTUtil;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.osgi.framework.Bundle;

public class DoradoCoreFacetInstallDelegate implements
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
		// The same virtual component is shared by the copy and the properties rewrite, so both
		// work on the same web root.
		IVirtualComponent virtualComponent = ComponentCore.createComponent(project);
		try
		{
			//Copy the Dorado standard web template to the project.
			createNewDoradoStandardProject(project, virtualComponent, monitor);
			//Fill in the project location in the Dorado properties files.
			writeDoradoProperties(project, virtualComponent);
			createDotDoradoFile(project, virtualComponent);
			//Add the Dorado project nature.
			addDoradoProjectNature(project, monitor);
		}
		catch(Exception e)
		{
			// A failure here skips the remaining steps, including the nature. It cancels the
			// monitor and is passed on to the facet framework as a CoreException.
			monitor.setCanceled(true);
	        e.printStackTrace();
			// The original exception is kept as the status cause, so its trace reaches the facet
			// framework.
			throw new CoreException(new Status(IStatus.ERROR, "com.brivavia.ide.ui", e.getMessage(), e));
		}
		finally 
		{
			if (monitor != null)
				monitor.done();
		}
	}

	private void createDotDoradoFile(IProject project, IVirtualComponent virtualComponent) {
	}

	/**
	 * Create a new Dorado standard project
	 * @param project
	 * @param monitor
	 */
	public void createNewDoradoStandardProject(IProject project,IVirtualComponent virtualComponent, IProgressMonitor monitor)
	{
		monitor.beginTask("Creating Dorado Standard Project...", IProgressMonitor.UNKNOWN);
		Bundle templateBundle = DoradoPDTUtil.getBundle("com.brivavia.ide.template2");
		IFolder webRootFolder = DoradoWTPProjectUtil.getWebRootDir(virtualComponent);
		// Copies the second template bundle's standard/web/ tree into the web root;
		// writeDoradoProperties then looks for WEB-INF/dorado-home inside it.
		DoradoWTPProjectUtil.copyFolderFromTemplate(project, templateBundle, STANDARD_WEB_PATH, webRootFolder, virtualComponent);
	}
	
	/**
	 * Add the Dorado project nature
	 * @param project
	 * @throws CoreException
	 */
	public void addDoradoProjectNature(IProject project, IProgressMonitor monitor) throws CoreException {
		monitor.beginTask("Adding Dorado Project Nature...", IProgressMonitor.UNKNOWN);
		// The check makes repeated installs leave the nature list unchanged instead of adding a
		// duplicate id.
		boolean hasNature = project.hasNature("com.brivavia.ide.dorado.standard.nature");
		if (!hasNature) 
		{
			IProjectDescription description = project.getDescription();
			String[] prevNatures = description.getNatureIds();
			// The new array is one slot longer. The existing ids shift right by one, so the
			// standard nature goes first; for example, [javanature] becomes [standard nature,
			// javanature].
			String[] newNatures = new String[prevNatures.length + 1];
			System.arraycopy(prevNatures, 0, newNatures, 1, prevNatures.length);
			newNatures[0] = "com.brivavia.ide.dorado.standard.nature";
			description.setNatureIds(newNatures);
			// getDescription returns a copy, so the new nature list takes effect only when it is
			// written back here.
			project.setDescription(description, monitor);
		}
	}
	
	/**
	 * Replace %project.dir% in the WEB-INF/dorado-home properties files with the project location
	 * @param project
	 * @param virtualComponent 
	 */
	public void writeDoradoProperties(IProject project, IVirtualComponent virtualComponent) {
		// Each regular file in this folder whose name ends in .properties is read whole, rewritten
		// in memory and written back. For a project at C:\ws\app, the line dir=%project.dir%/conf
		// becomes dir=C:/ws/app/conf.
		IVirtualFolder vFolder = virtualComponent.getRootFolder().getFolder("WEB-INF/dorado-home");
		IFolder folder = (IFolder)vFolder.getUnderlyingFolder();
		File fileFolder = new File(folder.getLocation().makeAbsolute().toOSString());
		// When the folder is absent on disk, no file is touched.
		if(fileFolder.exists() && fileFolder.isDirectory()){
			for (File propFile : fileFolder.listFiles()) 
			{
				if (!propFile.isFile()) continue;
				// substringAfterLast returns an empty string for a name without a dot, and equals
				// is case-sensitive, so only names ending exactly in .properties are processed.
				String type = StringUtils.substringAfterLast(propFile.getName(), ".");
				if(type.equals("properties"))
				{
					FileReader is = null;
					FileOutputStream out = null;
					try
					{
						// toOSString gives platform separators; the replacement below turns them
						// into forward slashes.
						String projectLocation = project.getLocation().toOSString();

						is = new FileReader(propFile);
						BufferedReader bufferReader = new BufferedReader(is);
						StringBuffer entry = new StringBuffer();
						String lineString = null;
						while ( (lineString = bufferReader.readLine())!=null ) 
						{
							if(StringUtils.indexOf(lineString, "%project.dir%") >= 0){
								lineString = StringUtils.replace(lineString, "%project.dir%", projectLocation);
								//use forward slashes in .properties paths
								lineString = StringUtils.replace(lineString, "\\", "/");
							}
							// Lines are rejoined with CRLF, whatever their original endings were.
							entry.append(lineString).append("\r\n");
						}
						bufferReader.close();
						is.close();
						// The reader is closed before FileWriter opens the same file, because
						// opening it truncates the contents.
						FileWriter writer = new FileWriter(propFile);
						BufferedWriter bufferWriter = new BufferedWriter(writer);
						bufferWriter.write(entry.toString());
						bufferWriter.flush();
						bufferWriter.close();
						writer.close();
					}
					catch(Exception e)
					{
						// A failure on one file is printed and the loop goes on to the next file;
						// execute never sees it.
						e.printStackTrace();
					}
					finally 
					{
						try 
						{
							if (is  != null) is.close();
							if (out != null) out.close();
						}
						catch (IOException e) 
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
