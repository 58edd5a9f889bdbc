// Stand-in for WTP's org.eclipse.wst.common.componentcore.ComponentCore (not served by any registry on this
// platform): the component of a project, read from the project's WTP component settings
// (.settings/org.eclipse.wst.common.component, the file the jst.web facet writes).
package org.eclipse.wst.common.componentcore;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Entry point to the flexible-project model. */
public class ComponentCore {
	/** The settings file that maps source folders to deploy paths. */
	public static final String COMPONENT_FILE = ".settings/org.eclipse.wst.common.component";
	/** The web root used when a project has no component settings. */
	public static final String DEFAULT_WEB_ROOT = "WebContent";

	/**
	 * The component of an open project: its root folder is the source path mapped to deploy path "/" in the
	 * component settings, else the project's WebContent folder; null when the project has neither.
	 */
	public static IVirtualComponent createComponent(IProject project) {
		if (project == null || !project.isAccessible())
			return null;
		String root = readRootSourcePath(project.getFile(COMPONENT_FILE));
		if (root == null) {
			if (!project.getFolder(DEFAULT_WEB_ROOT).exists())
				return null;
			root = DEFAULT_WEB_ROOT;
		}
		IPath path = new Path(root).makeRelative();
		final IContainer rootFolder = path.isEmpty() ? project : project.getFolder(path);
		return new IVirtualComponent() {
			public IVirtualFolder getRootFolder() {
				return folder(rootFolder);
			}
		};
	}

	private static IVirtualFolder folder(final IContainer container) {
		return new IVirtualFolder() {
			public IVirtualFolder getFolder(String path) {
				IPath p = new Path(path).makeRelative();
				return folder(p.isEmpty() ? container : container.getFolder(p));
			}

			public IContainer getUnderlyingFolder() {
				return container;
			}
		};
	}

	/** The source-path of the wb-resource deployed at "/", or null without settings. */
	private static String readRootSourcePath(IFile file) {
		if (!file.exists())
			return null;
		try (InputStream in = file.getContents(true)) {
			NodeList resources = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("wb-resource");
			String found = null;
			for (int i = 0; i < resources.getLength(); i++) {
				Element e = (Element) resources.item(i);
				if (new Path(e.getAttribute("deploy-path")).makeAbsolute().equals(Path.ROOT)
						&& (found == null || "defaultRootSource".equals(e.getAttribute("tag"))))
					found = e.getAttribute("source-path");
			}
			return found;
		} catch (Exception e) {
			return null;
		}
	}
}
