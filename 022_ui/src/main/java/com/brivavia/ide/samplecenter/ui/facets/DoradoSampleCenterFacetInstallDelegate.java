package com.brivavia.ide.samplecenter.ui.facets;

import com.brivavia.ide.internal.jdt.DoradoJdtUtil;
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
import org.eclipse.core.resources.IContainer;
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
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.osgi.framework.Bundle;

/**
 * Facet install delegate that fills a new project with the Dorado sample
 * center files.
 * 
 * @see org.eclipse.wst.common.project.facet.core.IDelegate
 */
public class DoradoSampleCenterFacetInstallDelegate implements IDelegate {
	private static String SAMPLE_CENTER_WEB_PATH = "web/";
	private static String SAMPLE_CENTER_SRC_PATH = "source/";
	private static String SAMPLE_CENTER_DB_PATH = "db/";
	private static String PROJECT_DIR = "%project.dir%";

	/**
	 * Install sample center project
	 * 
	 * @param project
	 * @param fv
	 * @param config
	 * @param monitor
	 */
	public void execute(IProject project, IProjectFacetVersion fv,
			Object config, IProgressMonitor monitor) throws CoreException {
		IVirtualComponent virtualComponent = ComponentCore
				.createComponent(project);
		try {
			// The files must be copied first, because writeDoradoProperties rewrites the
			// properties files this step places under WEB-INF/dorado-home. Copy failures are
			// passed up from that method, so the rewrite does not run after a failed copy.
			createDoradoSampleCenterProject(project, virtualComponent, monitor);

			writeDoradoProperties(project, virtualComponent);

			((IContainer) project).setDefaultCharset("UTF-8", monitor);
		} catch (Exception e) {
			// Any failure cancels the monitor and prints the exception. It is passed on to the
			// facet framework as a CoreException.
			monitor.setCanceled(true);
			e.printStackTrace();
			throw new CoreException(new Status(IStatus.ERROR,
					"com.brivavia.ide.samplecenter", e.getMessage(), e));
		}finally {
			if (monitor != null) {
				monitor.done();
			}
		}
	}
	
	/**
	 * Copy all files to the sample center of the project.
	 * 
	 * @param project
	 * @param virtualComponent
	 * @param monitor
	 */
	@SuppressWarnings("restriction")
	public void createDoradoSampleCenterProject(IProject project,
			IVirtualComponent virtualComponent, IProgressMonitor monitor) {
		try {
			monitor.beginTask("Create Dorado SampleCenter Project...", -1);

			Bundle bundle = DoradoPDTUtil
					.getBundle("com.brivavia.ide.samplecenter");
			IFolder webRootFolder = DoradoWTPProjectUtil
					.getWebRootDir(virtualComponent);

			// Copy web directory files
			DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle,
					SAMPLE_CENTER_WEB_PATH, webRootFolder, virtualComponent);

			// Copy source directory files

			IPackageFragmentRoot packageFragmentRoot = DoradoJdtUtil
					.getSourcePackageFragmentRoot(project);
			// The source root's workspace path becomes a folder handle, which is the copy target
			// for the source templates.
			IFolder sourceFolder = ResourcesPlugin.getWorkspace().getRoot()
					.getFolder(packageFragmentRoot.getPath());

			DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle,
					SAMPLE_CENTER_SRC_PATH, sourceFolder, virtualComponent);

			// Copy db directory files
			IFolder dbFolder = project.getFolder("db");
			// Only the db copy passes the extra true argument. The web and source copies use the
			// overload without it.
			DoradoWTPProjectUtil.copyFolderFromTemplate(project, bundle,
					SAMPLE_CENTER_DB_PATH, dbFolder, virtualComponent, true);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
	
	/**
	 * Replace the %project.dir% placeholder in the dorado-home properties
	 * files with the project's location
	 * 
	 * @param project
	 * @param virtualComponent
	 */
	@SuppressWarnings("deprecation")
	public void writeDoradoProperties(IProject project,
			IVirtualComponent virtualComponent) {
		IVirtualFolder vf = virtualComponent.getRootFolder().getFolder(
				"WEB-INF/dorado-home");
		IFolder folder = (IFolder) vf.getUnderlyingFolder();
		File homeFolder = new File(folder.getLocation().makeAbsolute()
				.toOSString());
		// If there is no dorado-home folder, nothing is rewritten.
		if (homeFolder.exists() && homeFolder.isDirectory()) {
			File[] files = homeFolder.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					String suffix = StringUtils.substringAfterLast(file
							.getName(), ".");
					// Only names ending in exactly "properties", case-sensitive, are rewritten. A
					// name without a dot gives an empty suffix and is skipped.
					if (suffix.equals("properties")) {
						FileReader in = null;
						FileOutputStream out = null;
						BufferedReader br = null;
						BufferedWriter bw = null;
						try {
							String projectDir = project.getLocation()
									.toOSString();

							in = new FileReader(file);
							br = new BufferedReader(in);
							StringBuffer propFileInfo = new StringBuffer();
							String line;
							while ((line = br.readLine()) != null) {
								if (StringUtils.indexOf(line, PROJECT_DIR) >= 0) {
									line = StringUtils.replace(line,
											PROJECT_DIR, projectDir);
									// Backslashes become forward slashes across the whole line.
									// For example, a location of C:\ws\demo is written as
									// C:/ws/demo.
									line = StringUtils.replace(line, "\\", "/");
								}
								propFileInfo.append(line);
								// Every line is written back with CRLF endings, whatever endings
								// the file had before.
								propFileInfo.append("\r\n");
							}

							// The whole file is read into memory and the reader closed before the
							// FileWriter opens, because opening it truncates the file.
							br.close();
							in.close();

							FileWriter write = new FileWriter(file);
							bw = new BufferedWriter(write);
							bw.write(propFileInfo.toString());
							bw.flush();
							bw.close();
							write.close();
						} catch (Exception e) {
							// A failure on one file is printed, and the loop moves on to the next
							// file.
							e.printStackTrace();
						} finally {
							try {
								if (br != null)
									br.close();
								if (bw != null)
									bw.close();
								if (in != null)
									in.close();
								if (out != null)
									out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
}
