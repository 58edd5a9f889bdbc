/*
 * Wizard that creates a faceted Dorado client project: the base wizard calls these hooks for its
 * first page, facet template, final perspective and data model, and the data model comes from the
 * shared Dorado provider.
 */
package com.brivavia.ide.ui.wizard;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectTemplate;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.web.ui.internal.wizards.NewProjectDataModelFacetWizard;

public class NewDorado7ClientProjectWizard extends NewProjectDataModelFacetWizard {

	public NewDorado7ClientProjectWizard() {
		super();
		setWindowTitle("New Dorado Client Project");
	}
	
	/**
	 * Uses the given model; unlike the no-argument constructor, this one sets no window title.
	 */
	public NewDorado7ClientProjectWizard(IDataModel dataModel) {
		super(dataModel);		
	}

	protected IWizardPage createFirstPage() {		
		return new NewDorado7ClientProjectFirstPage(model, "Dorado Page");
	}
	
	protected ImageDescriptor getDefaultPageImageDescriptor() {
		// Returns no image of its own, unlike the standard wizard.
		return null;
	}

	protected IFacetedProjectTemplate getTemplate() {
		return ProjectFacetsManager.getTemplate("template.dorado7.client");
	}
	
	protected String getFinalPerspectiveID() {
		return "com.brivavia.ide.ui.perspectives.DoradoPerspective";
	}
	
	protected IDataModel createDataModel() {
		return DataModelFactory.createDataModel(new Dorado7FacetProjectCreationDataModelProvider());
	}
}
