/*
 * A faceted web project wizard that creates projects from the sample center facet template. It
 * builds its data model with the Dorado 7 facet project provider, uses a Dorado subclass of the
 * web first page, and names the Dorado perspective as its final perspective.
 */
package com.brivavia.ide.samplecenter.ui.wizard;

import com.brivavia.ide.ui.wizard.Dorado7FacetProjectCreationDataModelProvider;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectTemplate;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.web.ui.internal.wizards.NewProjectDataModelFacetWizard;

public class NewDorado7SampleCenterProjectWizard extends
		NewProjectDataModelFacetWizard {

	public NewDorado7SampleCenterProjectWizard() {
		setWindowTitle("New Dorado SampleCenter Project");
	}

	/**
	 * Unlike the no-argument constructor, this constructor sets no window title.
	 */
	public NewDorado7SampleCenterProjectWizard(IDataModel model) {
		super(model);
	}

	/**
	 * The page gets the wizard's own model, so its fields edit the same data model the facet
	 * wizard reads.
	 */
	protected IWizardPage createFirstPage() {
		return new NewDorado7SampleCenterProjectFirstPage(model,
				"Dorado7 SampleCenter Page");
	}

	@Override
	protected ImageDescriptor getDefaultPageImageDescriptor() {
		// Returning null supplies no default page image.
		return null;
	}

	@Override
	protected IFacetedProjectTemplate getTemplate() {
		// This ID must match a template registered with the facet framework.
		return ProjectFacetsManager
				.getTemplate("template.dorado7.samplecenter");
	}

	@Override
	protected String getFinalPerspectiveID() {
		return "com.brivavia.ide.ui.perspectives.DoradoPerspective";
	}

	@Override
	protected IDataModel createDataModel() {
		// Each call builds a new model from a new provider.
		return DataModelFactory
				.createDataModel(new Dorado7FacetProjectCreationDataModelProvider());
	}
}
