// Stand-in for the install delegate of WTP's jst.web facet (org.eclipse.jst.j2ee.web, not served by any
// registry on this platform): makes the project a Java web project. Folders and context root come from the
// creation data model when the wizard passes it as the config, else from the defaults.
package org.eclipse.jst.j2ee.web.project.facet;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jst.j2ee.internal.web.classpath.WebAppLibrariesContainer;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.datamodel.properties.IFacetProjectCreationDataModelProperties;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/** Installs jst.web: Java nature and build path, web root with WEB-INF/web.xml and lib, component settings. */
public class WebFacetInstallDelegate implements IDelegate, IFacetProjectCreationDataModelProperties {
	public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException {
		IDataModel model = config instanceof IDataModel ? (IDataModel) config : null;
		String webRoot = value(model, CONTENT_DIR, ComponentCore.DEFAULT_WEB_ROOT);
		String source = value(model, SOURCE_FOLDER, "src");
		String context = value(model, CONTEXT_ROOT, project.getName().replace(' ', '_'));
		IProjectDescription description = project.getDescription();
		// Only the Java nature is added here, while a dynamic web project made by WTP also carries
		// the module core nature.
		if (!description.hasNature(JavaCore.NATURE_ID)) {
			String[] natures = description.getNatureIds();
			String[] more = new String[natures.length + 1];
			System.arraycopy(natures, 0, more, 0, natures.length);
			more[natures.length] = JavaCore.NATURE_ID;
			description.setNatureIds(more);
			project.setDescription(description, monitor);
		}
		IFolder sourceFolder = project.getFolder(source);
		IFolder webInf = project.getFolder(webRoot).getFolder("WEB-INF");
		mkdirs(sourceFolder, monitor);
		mkdirs(webInf.getFolder("lib"), monitor);
		mkdirs(project.getFolder(webRoot).getFolder("META-INF"), monitor);
		create(project.getFolder(webRoot).getFolder("META-INF").getFile("MANIFEST.MF"), "Manifest-Version: 1.0\nClass-Path: \n\n", monitor);
		String version = fv.getVersionString();
		String ns = version.compareTo("3.1") >= 0 ? "http://xmlns.jcp.org/xml/ns/javaee" : "http://java.sun.com/xml/ns/javaee";
		// The welcome-file list names only index.html and index.jsp, while the web.xml that WTP
		// generates also lists index.htm, default.html, default.htm and default.jsp.
		create(webInf.getFile("web.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<web-app xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"" + ns + "\"\n"
				+ "         xsi:schemaLocation=\"" + ns + " " + ns + "/web-app_" + version.replace('.', '_') + ".xsd\" version=\"" + version + "\">\n"
				+ "  <display-name>" + xml(project.getName()) + "</display-name>\n"
				+ "  <welcome-file-list>\n    <welcome-file>index.html</welcome-file>\n    <welcome-file>index.jsp</welcome-file>\n  </welcome-file-list>\n"
				+ "</web-app>\n", monitor);
		String output = "build/classes";
		// The build path gets only the source folder, the default JRE container and Web App
		// Libraries, while WTP's dynamic web projects also get the EAR Libraries container.
		JavaCore.create(project).setRawClasspath(new IClasspathEntry[] {
				JavaCore.newSourceEntry(sourceFolder.getFullPath()),
				JavaCore.newContainerEntry(JavaRuntime.newDefaultJREContainerPath()),
				JavaCore.newContainerEntry(new Path(WebAppLibrariesContainer.ID)) },
				project.getFullPath().append(output), monitor);
		mkdirs(project.getFolder(".settings"), monitor);
		IFile component = project.getFile(ComponentCore.COMPONENT_FILE);
		String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n"
				+ "    <wb-module deploy-name=\"" + xml(project.getName()) + "\">\n"
				+ "        <wb-resource deploy-path=\"/\" source-path=\"/" + xml(webRoot) + "\" tag=\"defaultRootSource\"/>\n"
				+ "        <wb-resource deploy-path=\"/WEB-INF/classes\" source-path=\"/" + xml(source) + "\"/>\n"
				+ "        <property name=\"context-root\" value=\"" + xml(context) + "\"/>\n"
				+ "        <property name=\"java-output-path\" value=\"/" + xml(project.getName()) + "/" + output + "\"/>\n"
				+ "    </wb-module>\n</project-modules>\n";
		if (component.exists())
			component.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, false, monitor);
		else
			create(component, text, monitor);
	}

	private static String value(IDataModel model, String property, String fallback) {
		if (model == null || !model.isProperty(property))
			return fallback;
		String value = model.getStringProperty(property).trim();
		return value.length() == 0 ? fallback : value;
	}

	private static void mkdirs(IContainer folder, IProgressMonitor monitor) throws CoreException {
		if (folder instanceof IFolder && !folder.exists()) {
			mkdirs(folder.getParent(), monitor);
			((IFolder) folder).create(true, true, monitor);
		}
	}

	/** Writes a new file; an existing one is kept. */
	private static void create(IFile file, String text, IProgressMonitor monitor) throws CoreException {
		if (!file.exists())
			file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, monitor);
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
