// Stand-in for WTP's org.eclipse.wst.web.ui.internal.wizards.NewProjectDataModelFacetWizard (not served by
// any registry on this platform): the base of the new web project wizards. Its first page fills the data
// model; Finish runs the model's operation, which creates the project through the facet framework with the
// facets the template fixes, then reveals the project and opens the final perspective.
package org.eclipse.wst.web.ui.internal.wizards;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.eclipse.wst.common.componentcore.datamodel.properties.IFacetProjectCreationDataModelProperties;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectTemplate;

/** A new-project wizard over a faceted project creation data model. */
public abstract class NewProjectDataModelFacetWizard extends Wizard implements INewWizard {
	protected IDataModel model;
	private IWorkbench workbench;

	public NewProjectDataModelFacetWizard() {
		this(null);
	}

	public NewProjectDataModelFacetWizard(IDataModel model) {
		this.model = model != null ? model : createDataModel();
		setNeedsProgressMonitor(true);
	}

	protected abstract IDataModel createDataModel();

	protected abstract IWizardPage createFirstPage();

	protected abstract ImageDescriptor getDefaultPageImageDescriptor();

	/** The template whose fixed facets the new project gets besides the web facet. */
	protected abstract IFacetedProjectTemplate getTemplate();

	/** The perspective shown when the project is created; null keeps the current one. */
	protected String getFinalPerspectiveID() {
		return null;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
	}

	public void addPages() {
		ImageDescriptor image = getDefaultPageImageDescriptor();
		if (image != null)
			setDefaultPageImageDescriptor(image);
		addPage(createFirstPage());
	}

	public boolean performFinish() {
		try {
			IFacetedProjectTemplate template = getTemplate();
			if (template != null)
				model.setProperty(IFacetProjectCreationDataModelProperties.FIXED_FACETS, template.getFixedProjectFacets());
			getContainer().run(true, false, new WorkspaceModifyOperation() {
				protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException {
					try {
						IStatus status = model.getDefaultOperation().execute(monitor, null);
						if (status.getSeverity() == IStatus.ERROR)
							throw new CoreException(status);
					} catch (org.eclipse.core.commands.ExecutionException e) {
						throw new InvocationTargetException(e.getCause() != null ? e.getCause() : e);
					}
				}
			});
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException | RuntimeException e) {
			Throwable cause = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getTargetException() : e;
			IStatus status = cause instanceof CoreException ? ((CoreException) cause).getStatus()
					: new org.eclipse.core.runtime.Status(IStatus.ERROR, "org.eclipse.wst.web.ui", String.valueOf(cause.getMessage()), cause);
			ErrorDialog.openError(getShell(), getWindowTitle(), "The project could not be created.", status);
			return false;
		}
		IWorkbench bench = workbench != null ? workbench : PlatformUI.getWorkbench();
		IWorkbenchWindow window = bench.getActiveWorkbenchWindow();
		IProject project = ResourcesPlugin.getWorkspace().getRoot()
				.getProject(model.getStringProperty(IFacetProjectCreationDataModelProperties.FACET_PROJECT_NAME));
		String perspective = getFinalPerspectiveID();
		if (window != null && perspective != null && PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(perspective) != null) {
			try {
				bench.showPerspective(perspective, window);
			} catch (WorkbenchException e) {
				// the project exists; the perspective stays as it was
			}
		}
		if (window != null)
			BasicNewResourceWizard.selectAndReveal(project, window);
		return true;
	}
}
