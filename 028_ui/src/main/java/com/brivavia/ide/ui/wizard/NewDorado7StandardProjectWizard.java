/*
 * Wizard that creates a faceted Dorado standard project from the standard template; it is built
 * like the client wizard but uses the servlet web first page and a Dorado page image.
 */
package com.brivavia.ide.ui.wizard;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectTemplate;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.web.ui.internal.wizards.NewProjectDataModelFacetWizard;

public class NewDorado7StandardProjectWizard extends NewProjectDataModelFacetWizard {

	public NewDorado7StandardProjectWizard() {
		super();
		setWindowTitle("New Dorado Standard Project");
	}
	
	/**
	 * Uses the given model; unlike the no-argument constructor, this one sets no window title.
	 */
	public NewDorado7StandardProjectWizard(IDataModel dataModel) {
		super(dataModel);		
	}

	protected IWizardPage createFirstPage() {	
		return new NewDorado7ProjectStandardFirstPage(model, "Dorado Page");
	}
	
	protected ImageDescriptor getDefaultPageImageDescriptor() {
		// The image is looked up by key in the core DoradoImages registry.
		return DoradoImages.getImageDescriptor("UpdateWizard");
	}

	protected IFacetedProjectTemplate getTemplate() {
		return ProjectFacetsManager.getTemplate("template.dorado7.standard");
	}
	
	protected String getFinalPerspectiveID() {
		return "com.brivavia.ide.ui.perspectives.DoradoPerspective";
	}
	
	protected IDataModel createDataModel() {
		return DataModelFactory.createDataModel(new Dorado7FacetProjectCreationDataModelProvider());
	}
	
	public void dispose() {
		// The null check keeps dispose from failing when no model is held, and the model is
		// released before the base wizard's own disposal.
		if(model != null){
			model.dispose();
		}
		super.dispose();
	}
}
