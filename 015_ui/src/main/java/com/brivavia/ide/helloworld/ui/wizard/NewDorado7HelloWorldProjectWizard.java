/*
 * Drives the creation of a new faceted web project. It builds its data model from a Dorado 7 facet
 * project provider, shows the HelloWorld first page and starts from the
 * "template.dorado7.helloworld" facet template. When the wizard finishes, it switches to the
 * Dorado perspective.
 */
package com.brivavia.ide.helloworld.ui.wizard;

import com.brivavia.ide.ui.wizard.Dorado7FacetProjectCreationDataModelProvider;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectTemplate;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.web.ui.internal.wizards.NewProjectDataModelFacetWizard;

public class NewDorado7HelloWorldProjectWizard extends
		NewProjectDataModelFacetWizard {

	public NewDorado7HelloWorldProjectWizard() {
		super();
		this.setWindowTitle("New Dorado HelloWorld Project");
	}

	/**
	 * Unlike the no-argument constructor, this one uses the data model it is given and leaves the
	 * window title unset.
	 */
	public NewDorado7HelloWorldProjectWizard(final IDataModel dataModel) {
		super(dataModel);
	}

	@Override
	protected IWizardPage createFirstPage() {
		// The page shares the wizard's own model, so its choices feed the same data model.
		return new NewDorado7HelloWorldProjectFirstPage(this.model,
				"Dorado HelloWorld Page");
	}


	@Override
	protected ImageDescriptor getDefaultPageImageDescriptor() {
		// Returning null means the pages get no default image.
		return null;
	}

	@Override
	protected IFacetedProjectTemplate getTemplate() {
		return ProjectFacetsManager.getTemplate("template.dorado7.helloworld");
	}

	@Override
	protected String getFinalPerspectiveID() {
		return "com.brivavia.ide.ui.perspectives.DoradoPerspective";
	}

	@Override
	protected IDataModel createDataModel() {
		return DataModelFactory.createDataModel(new Dorado7FacetProjectCreationDataModelProvider());
	}

	
}
