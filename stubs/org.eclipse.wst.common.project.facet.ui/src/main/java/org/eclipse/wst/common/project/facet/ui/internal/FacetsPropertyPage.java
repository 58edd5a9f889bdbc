// Stand-in for the Project Facets property page of WTP's org.eclipse.wst.common.project.facet.ui (not served by
// any registry on this platform): lists the project facets; checking one that is not installed and pressing
// Apply installs its default version through the facet framework, so that its install delegate runs.
package org.eclipse.wst.common.project.facet.ui.internal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/** Project Facets: the installed facets are checked and fixed; checked new ones are installed on Apply. */
public class FacetsPropertyPage extends PropertyPage {
	private CheckboxTableViewer viewer;
	private IFacetedProject facetedProject;

	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		try {
			facetedProject = ProjectFacetsManager.create(getElement().getAdapter(IProject.class));
		} catch (CoreException e) {
			new Label(composite, SWT.WRAP).setText(e.getMessage());
			return composite;
		}
		new Label(composite, SWT.NONE).setText("Check the facets to add to the project:");
		viewer = CheckboxTableViewer.newCheckList(composite, SWT.BORDER);
		viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				IProjectFacet facet = (IProjectFacet) element;
				return facet.getLabel() + (facetedProject.hasProjectFacet(facet) ? " " + facetedProject.getInstalledVersion(facet).getVersionString() : "");
			}
		});
		List<IProjectFacet> facets = new ArrayList<IProjectFacet>(ProjectFacetsManager.getProjectFacets());
		facets.sort(Comparator.comparing(IProjectFacet::getLabel));
		viewer.setInput(facets);
		for (IProjectFacet facet : facets) {
			if (facetedProject.hasProjectFacet(facet)) {
				viewer.setChecked(facet, true);
				viewer.setGrayed(facet, true);
			}
		}
		// Installed facets are checked again as soon as they are unchecked, so this stub cannot
		// remove a facet, unlike WTP's Project Facets page, which can uninstall one.
		viewer.addCheckStateListener(e -> {
			if (facetedProject.hasProjectFacet((IProjectFacet) e.getElement()))
				viewer.setChecked(e.getElement(), true);
		});
		return composite;
	}

	public boolean performOk() {
		if (viewer == null)
			return true;
		final List<IProjectFacet> added = new ArrayList<IProjectFacet>();
		for (Object o : viewer.getCheckedElements())
			if (!facetedProject.hasProjectFacet((IProjectFacet) o))
				added.add((IProjectFacet) o);
		if (added.isEmpty())
			return true;
		try {
			new WorkspaceModifyOperation() {
				protected void execute(org.eclipse.core.runtime.IProgressMonitor monitor) throws CoreException {
					IFacetedProjectWorkingCopy wc = facetedProject.createWorkingCopy();
					try {
						for (IProjectFacet facet : added)
							wc.addProjectFacet(facet.getDefaultVersion());
						wc.commitChanges(monitor);
					} finally {
						wc.dispose();
					}
				}
			}.run(null);
		} catch (Exception e) {
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			ErrorDialog.openError(getShell(), "Project Facets", "The facets could not be added.",
					cause instanceof CoreException ? ((CoreException) cause).getStatus()
							: new org.eclipse.core.runtime.Status(org.eclipse.core.runtime.IStatus.ERROR, "org.eclipse.wst.common.project.facet.ui", String.valueOf(cause.getMessage()), cause));
			return false;
		}
		viewer.refresh();
		for (IProjectFacet facet : added)
			viewer.setGrayed(facet, true);
		return true;
	}
}
