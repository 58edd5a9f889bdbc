/*
 * Builds a class loader whose search path follows an Eclipse Java project's resolved classpath.
 * createURLClassLoader adapts the element to a project and walks its entries in order, turning
 * library and source entries into file URLs in one ordered list with no duplicates. Project
 * entries go to the recursive helper, which walks that dependency's classpath the same way and
 * shares the list and a set of visited project names. Checked errors for one entry are printed and
 * that entry is skipped; if the top project's classpath can't be read, the result is null.
 */
package com.brivavia.ide.classloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.ui.internal.ide.dialogs.IDEResourceInfoUtils;

public class DoradoProjectResourceLoader {

	/**
	 * A non-project element is adapted, then cast without a check, so the adapter must yield an
	 * IProject.
	 */
	public static DoradoURLClassLoader createURLClassLoader(IAdaptable element) {
		DoradoURLClassLoader urlClassLoader = null;
		try {
			if (!(element instanceof IProject)) {
				element = (IAdaptable) element.getAdapter(IProject.class);
			}
			IProject project = (IProject) element;
			IJavaProject javaproject = JavaCore.create(project);
			// Passing true makes JDT skip unresolvable entries instead of throwing, and resolved
			// entries are only library, project or source kinds.
			IClasspathEntry[] javaClassPath = javaproject.getResolvedClasspath(true);
			List<URL> destUrls = new ArrayList<URL>();
			for (int i = 0; i < javaClassPath.length; i++) {
				// The try sits inside the loop, so a failing entry drops only itself and the rest
				// are still collected.
				try {
					IClasspathEntry entry = javaClassPath[i];
					if (entry.getEntryKind() == IClasspathEntry.CPE_PROJECT) {
						getDependencyProjectClassPathUrls(entry, destUrls);
					} else if (entry.getEntryKind() == IClasspathEntry.CPE_LIBRARY || entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
						URL url = null;
						File file = entry.getPath().toFile();
						// An existing file such as a jar, or an existing folder outside the workspace,
						// is used by its absolute path. Anything else is taken as workspace-relative.
						if (file.exists() && (file.isFile() || ResourcesPlugin.getWorkspace().getRoot().findMember(entry.getPath()) == null)) {
							url = entry.getPath().toFile().toURI().toURL();
							// Keeps the first occurrence, so lookup order follows where a URL
							// first appears.
							if (!destUrls.contains(url)) {
								destUrls.add(entry.getPath().toFile().toURI().toURL());
							}
						} else {
							// Workspace-relative path: resolve it against the owning project's location on disk
							IProject entryProject = ResourcesPlugin.getWorkspace().getRoot()
									.getProject(entry.getPath().segment(0));
							IJavaProject mainJavaProject = JavaCore.create(entryProject);
							String locationString = TextProcessor
									.process(IDEResourceInfoUtils.getLocationText(mainJavaProject.getResource()));
							// Example: path /app/bin in project app located at /home/u/ws/app
							// gives /bin, so the folder becomes /home/u/ws/app/bin.
							String relativePath = StringUtils.substringAfter(entry.getPath().toOSString(), entryProject.getName());
							file = new File(locationString + relativePath);
							// A missing folder, such as an output folder not yet built, is left
							// out silently.
							if (file.exists()) {
								url = file.toURI().toURL();
								if (!destUrls.contains(url)) {
									destUrls.add(url);
								}
							}
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				}

			}
			// Classes are looked up through the URLs in the order they were collected.
			urlClassLoader = new DoradoURLClassLoader(destUrls.toArray(new URL[] {}));
			return urlClassLoader;
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
		return urlClassLoader;
	}

	/**
	 * Each top-level project entry starts a fresh visited set, so a project reached twice is
	 * walked again, but its URLs are not added twice.
	 */
	private static void getDependencyProjectClassPathUrls(IClasspathEntry entry, List destUrls) throws CoreException {
		getDependencyProjectClassPathUrls(entry, destUrls, new HashSet<String>());
	}

	private static void getDependencyProjectClassPathUrls(IClasspathEntry entry, List destUrls, Set<String> visited)
			throws CoreException {
		try {
			// The first segment of a project entry's path is the project name.
			IProject dependencyProject = ResourcesPlugin.getWorkspace().getRoot().getProject(entry.getPath().segment(0));
			// Stops cycles such as A to B to A, and repeat walks within one top-level entry.
			if (!visited.add(dependencyProject.getName())) {
				return;
			}
			IJavaProject dependencyJavaProject = JavaCore.create(dependencyProject);
			IClasspathEntry[] javaClassPath = dependencyJavaProject.getResolvedClasspath(true);
			for (int i = 0; i < javaClassPath.length; i++) {
				IClasspathEntry classPathEntry = javaClassPath[i];
				if (classPathEntry.getEntryKind() == IClasspathEntry.CPE_PROJECT) {
					// Depth-first: the dependency's URLs go in at this point of the order.
					getDependencyProjectClassPathUrls(classPathEntry, destUrls, visited);
				} else if (classPathEntry.getEntryKind() == IClasspathEntry.CPE_LIBRARY
						|| classPathEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
					URL url = null;
					File file = classPathEntry.getPath().toFile();
					if (file.exists() && (file.isFile()
							|| ResourcesPlugin.getWorkspace().getRoot().findMember(classPathEntry.getPath()) == null)) {
						url = classPathEntry.getPath().toFile().toURI().toURL();
						if (!destUrls.contains(url)) {
							destUrls.add(classPathEntry.getPath().toFile().toURI().toURL());
						}
					} else {
						IProject entryProject = ResourcesPlugin.getWorkspace().getRoot()
								.getProject(classPathEntry.getPath().segment(0));
						IJavaProject mainJavaProject = JavaCore.create(entryProject);
						String locationString = TextProcessor
								.process(IDEResourceInfoUtils.getLocationText(mainJavaProject.getResource()));
						String relativePath = StringUtils.substringAfter(classPathEntry.getPath().toOSString(),
								entryProject.getName());
						file = new File(locationString + relativePath);
						if (file.exists()) {
							url = file.toURI().toURL();
							if (!destUrls.contains(url)) {
								destUrls.add(url);
							}
						}
					}
				}
			}
		} catch (MalformedURLException e) {
			// Ends the walk of this project only; URLs already added stay, and the caller carries
			// on.
			e.printStackTrace();
		}
	}
}
