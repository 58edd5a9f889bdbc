/*
 * Defines the initial layout of a workbench perspective. The workbench passes in the page layout,
 * which is kept in a field and then filled with action sets, perspective shortcuts, new-wizard
 * shortcuts and finally three view folders placed around the editor area. The helpers all read
 * that field, so they only work after createInitialLayout has stored it.
 */
package com.brivavia.ide.ui.perspectives;

import com.brivavia.ide.internal.pdt.DoradoPDTUtil;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class DoradoPerspective implements IPerspectiveFactory {
	public static final String ID = "com.brivavia.ide.ui.perspectives.DoradoPerspective";
	/**
	 * Set by createInitialLayout and null until then, so the private helpers must not run before
	 * it.
	 */
	private IPageLayout factory;

	public DoradoPerspective() {
		super();
	}

	public void createInitialLayout(IPageLayout factory) {
		this.factory = factory;
		addActionSets();
	    addPerspectiveShortcuts();
	    addNewWizardShortcuts();
	    addViews();
	}
	

	private void addViews() {
		// With IPageLayout.RIGHT and ratio 0.7 the editor area keeps 70% of its width and this
		// folder takes the right 30%; views added here are stacked as tabs.
		IFolderLayout topRight= factory.createFolder(
                "topRight", //$NON-NLS-1$
                IPageLayout.RIGHT,
                (float) 0.7,
                factory.getEditorArea());
        topRight.addView(IPageLayout.ID_PROP_SHEET);
        topRight.addView("org.eclipse.wst.server.ui.ServersView");
        topRight.addView("com.brivavia.ide.ui.views.DoradoSnippetsView");
        
        // LEFT with ratio 0.3 gives this folder the left 30% of the space the editor area holds at
        // this point.
        IFolderLayout topLeft= factory.createFolder(
                "topLeft", //$NON-NLS-1$
                IPageLayout.LEFT,
                (float) 0.3,
                factory.getEditorArea());
        topLeft.addView("org.eclipse.ui.navigator.ProjectExplorer");
        topLeft.addView("com.brivavia.ide.ui.DoradoExplorer");

        // Placed relative to the folder id "topLeft", so it must come after that folder is
        // created; ratio 0.7 leaves topLeft the upper 70% and puts this folder in the lower 30%.
        IFolderLayout bottomLeft= factory.createFolder(
                "bottomLeft", //$NON-NLS-1$
                IPageLayout.BOTTOM,
                (float) 0.7,
                "topLeft");
        bottomLeft.addView("com.brivavia.ide.jsdoc.views.JsDocPackageView");
	}

	
	private void addPerspectiveShortcuts() {
	    factory.addPerspectiveShortcut("org.eclipse.team.ui.TeamSynchronizingPerspective");
        factory.addPerspectiveShortcut("org.eclipse.team.cvs.ui.cvsPerspective");
        factory.addPerspectiveShortcut("org.eclipse.ui.resourcePerspective");
	}

	private void addNewWizardShortcuts() {
		factory.addNewWizardShortcut("com.brivavia.ide.ui.wizard.NewDorado7StandardProjectWizard");
		factory.addNewWizardShortcut("com.brivavia.ide.samplecenter.ui.wizard.NewDorado7SampleCenterProjectWizard");
		factory.addNewWizardShortcut("com.brivavia.ide.view.editor.wizard.NewViewFileWizard");
		factory.addNewWizardShortcut("com.brivavia.ide.model.editor.wizard.NewModelFileWizard");
		factory.addNewWizardShortcut("com.brivavia.ide.touch.editor.wizard.NewTouchFileWizard");
		
		factory.addNewWizardShortcut("org.eclipse.jdt.ui.wizards.NewPackageCreationWizard");
		factory.addNewWizardShortcut("org.eclipse.jdt.ui.wizards.NewClassCreationWizard");
		
		factory.addNewWizardShortcut("org.eclipse.ui.wizards.new.folder");//$NON-NLS-1$
		factory.addNewWizardShortcut("org.eclipse.ui.wizards.new.file");//$NON-NLS-1$
	}
	
	
	private void addActionSets() {
		factory.addActionSet("org.eclipse.debug.ui.launchActionSet");
	    factory.addActionSet("org.eclipse.debug.ui.debugActionSet");
	    factory.addActionSet("org.eclipse.jdt.ui.JavaActionSet"); //$NON-NLS-1$
	    factory.addActionSet("org.eclipse.jdt.ui.JavaElementCreationActionSet"); //$NON-NLS-1$
	    factory.addActionSet("org.eclipse.debug.ui.breakpointActionSet");
	    
	    factory.addActionSet("com.brivavia.ide.actionSet");
	    factory.addActionSet("com.brivavia.ide.model.editor.actionSet");
	    factory.addActionSet("com.brivavia.ide.view.editor.actionSet");
	    // The touch editor action set is added only when that bundle can be found, so the
	    // perspective still opens without it.
	    if(DoradoPDTUtil.getBundle("com.brivavia.ide.touch.editor")!=null){
	    	factory.addActionSet("com.brivavia.ide.touch.editor.actionSet");
	    }
	}

}
