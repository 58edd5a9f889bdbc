// Stand-in for WTP's Web App Libraries classpath container (org.eclipse.jst.j2ee.web, not served by any
// registry on this platform): puts the jars of a web project's WEB-INF/lib on its build path and follows
// jars being added or removed there.
package org.eclipse.jst.j2ee.internal.web.classpath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

/** Initializer of the "Web App Libraries" container: the jars in the web root's WEB-INF/lib. */
public class WebAppLibrariesContainer extends ClasspathContainerInitializer {
	public static final String ID = "org.eclipse.jst.j2ee.internal.web.container";
	private static boolean listening;

	public void initialize(IPath containerPath, IJavaProject project) throws CoreException {
		listen();
		final IClasspathEntry[] entries = jars(project.getProject());
		JavaCore.setClasspathContainer(containerPath, new IJavaProject[] { project }, new IClasspathContainer[] { new IClasspathContainer() {
			public IClasspathEntry[] getClasspathEntries() {
				return entries;
			}

			public String getDescription() {
				return "Web App Libraries";
			}

			public int getKind() {
				return K_APPLICATION;
			}

			public IPath getPath() {
				return new Path(ID);
			}
		} }, null);
	}

	/**
	 * Lists only jar files lying directly in WEB-INF/lib, with the extension matched
	 * case-insensitively, while WTP's Web App Libraries also shows the Java projects and archives
	 * added to the web project's deployment assembly.
	 */
	static IClasspathEntry[] jars(IProject project) throws CoreException {
		List<IClasspathEntry> result = new ArrayList<IClasspathEntry>();
		IVirtualComponent component = ComponentCore.createComponent(project);
		IContainer lib = component == null ? null : component.getRootFolder().getFolder("WEB-INF/lib").getUnderlyingFolder();
		if (lib != null && lib.exists())
			for (IResource member : lib.members())
				if (member.getType() == IResource.FILE && "jar".equalsIgnoreCase(member.getFileExtension()))
					result.add(JavaCore.newLibraryEntry(member.getFullPath(), null, null));
		return result.toArray(new IClasspathEntry[result.size()]);
	}

	/** Once: re-initializes the container of projects whose WEB-INF/lib gained or lost a jar. */
	private static synchronized void listen() {
		if (listening)
			return;
		listening = true;
		ResourcesPlugin.getWorkspace().addResourceChangeListener(event -> {
			final Set<IProject> changed = new HashSet<IProject>();
			try {
				event.getDelta().accept(delta -> {
					IResource r = delta.getResource();
					if (r.getType() == IResource.FILE && "jar".equalsIgnoreCase(r.getFileExtension())
							&& (delta.getKind() & (IResourceDelta.ADDED | IResourceDelta.REMOVED)) != 0
							&& r.getFullPath().toString().contains("/WEB-INF/lib/"))
						changed.add(r.getProject());
					return true;
				});
			} catch (CoreException e) {
				return;
			}
			if (changed.isEmpty())
				return;
			new WorkspaceJob("Updating Web App Libraries") {
				public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
					for (IProject project : changed)
						if (project.isAccessible() && project.hasNature(JavaCore.NATURE_ID))
							new WebAppLibrariesContainer().initialize(new Path(ID), JavaCore.create(project));
					return Status.OK_STATUS;
				}
			}.schedule();
		}, IResourceChangeEvent.POST_CHANGE);
	}
}
