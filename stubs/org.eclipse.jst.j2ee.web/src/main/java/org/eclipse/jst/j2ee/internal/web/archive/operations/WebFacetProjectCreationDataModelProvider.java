// Stand-in for WTP's org.eclipse.jst.j2ee.internal.web.archive.operations.WebFacetProjectCreationDataModelProvider
// (not served by any registry on this platform): the data model of a new dynamic web project. Its operation
// creates the project through the real facet framework: first the jst.web facet (configured from this
// model), then the facets the wizard's template fixes, so that their install delegates run.
package org.eclipse.jst.j2ee.internal.web.archive.operations;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.wst.common.componentcore.datamodel.properties.IFacetProjectCreationDataModelProperties;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/** Data model of a new faceted web project; see IFacetProjectCreationDataModelProperties. */
public class WebFacetProjectCreationDataModelProvider extends AbstractDataModelProvider implements IFacetProjectCreationDataModelProperties {
	public static final String WEB_FACET = "jst.web";

	public WebFacetProjectCreationDataModelProvider() {
		super();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Set getPropertyNames() {
		Set names = super.getPropertyNames();
		Collections.addAll(names, FACET_PROJECT_NAME, USER_DEFINED_LOCATION, FIXED_FACETS, CONTEXT_ROOT, CONTENT_DIR, SOURCE_FOLDER);
		return names;
	}

	public Object getDefaultProperty(String name) {
		if (CONTEXT_ROOT.equals(name))
			return getStringProperty(FACET_PROJECT_NAME).replace(' ', '_');
		if (CONTENT_DIR.equals(name))
			return "WebContent";
		if (SOURCE_FOLDER.equals(name))
			return "src";
		if (FACET_PROJECT_NAME.equals(name) || USER_DEFINED_LOCATION.equals(name))
			return "";
		if (FIXED_FACETS.equals(name))
			return Collections.EMPTY_SET;
		return super.getDefaultProperty(name);
	}

	public boolean propertySet(String name, Object value) {
		if (FACET_PROJECT_NAME.equals(name))
			model.notifyPropertyChange(CONTEXT_ROOT, IDataModel.DEFAULT_CHG);
		return super.propertySet(name, value);
	}

	public IStatus validate(String name) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		if (FACET_PROJECT_NAME.equals(name)) {
			String projectName = getStringProperty(FACET_PROJECT_NAME);
			if (projectName.trim().length() == 0)
				return error("Enter a project name.");
			IStatus status = workspace.validateName(projectName, IResource.PROJECT);
			if (!status.isOK())
				return status;
			if (workspace.getRoot().getProject(projectName).exists())
				return error("A project named '" + projectName + "' already exists.");
		} else if (USER_DEFINED_LOCATION.equals(name)) {
			String location = getStringProperty(USER_DEFINED_LOCATION);
			if (location.length() > 0 && !new Path(location).isAbsolute())
				return error("The project location must be an absolute path.");
		} else if (CONTENT_DIR.equals(name) || SOURCE_FOLDER.equals(name)) {
			String folder = getStringProperty(name);
			if (folder.trim().length() == 0)
				return error(CONTENT_DIR.equals(name) ? "Enter a web root folder." : "Enter a source folder.");
			IStatus status = workspace.validatePath("/p/" + folder, IResource.FOLDER);
			if (!status.isOK())
				return status;
		} else if (CONTEXT_ROOT.equals(name)) {
			if (getStringProperty(CONTEXT_ROOT).trim().length() == 0)
				return error("Enter a context root.");
		}
		return super.validate(name);
	}

	private static IStatus error(String message) {
		return new Status(IStatus.ERROR, "org.eclipse.jst.j2ee.web", message);
	}

	public IDataModelOperation getDefaultOperation() {
		return new AbstractDataModelOperation(model) {
			@SuppressWarnings("unchecked")
			public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
				SubMonitor sub = SubMonitor.convert(monitor, "Creating project", 2);
				IDataModel dm = getDataModel();
				IFacetedProjectWorkingCopy wc = null;
				try {
					IProjectFacet web = ProjectFacetsManager.getProjectFacet(WEB_FACET);
					String location = dm.getStringProperty(USER_DEFINED_LOCATION);
					wc = FacetedProjectFramework.createNewProject();
					wc.setProjectName(dm.getStringProperty(FACET_PROJECT_NAME));
					if (location.length() > 0)
						wc.setProjectLocation(new Path(location));
					wc.addProjectFacet(web.getDefaultVersion());
					wc.setProjectFacetActionConfig(web, dm);
					wc.commitChanges(sub.split(1));
					IFacetedProject project = wc.getFacetedProject();
					wc.dispose();
					wc = null;
					// The template's facets go in as a second step, so their delegates find the web project.
					Set<IProjectFacet> fixed = new HashSet<IProjectFacet>((Set<IProjectFacet>) dm.getProperty(FIXED_FACETS));
					if (!fixed.isEmpty()) {
						wc = project.createWorkingCopy();
						fixed.add(web);
						wc.setFixedProjectFacets(fixed);
						for (IProjectFacet facet : fixed)
							if (!wc.hasProjectFacet(facet))
								wc.addProjectFacet(facet.getDefaultVersion());
						wc.commitChanges(sub.split(1));
					}
					return OK_STATUS;
				} catch (CoreException e) {
					throw new ExecutionException(e.getMessage(), e);
				} finally {
					if (wc != null)
						wc.dispose();
				}
			}
		};
	}
}
