package com.brivavia.ide.view.editor.wizard;

import com.brivavia.ide.view.editor.ViewEditorPlugin;
import com.brivavia.ide.view.editor.wizard.page.StencilTemplatePage;

import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * New view file wizard (File > New, the command handler, the action set): its only page picks
 * either a plain new view file or a stencil; the following pages and the finish come from the
 * wizard of the selected ViewWizardNode.
 */
public class NewStencilViewFileWizard extends Wizard implements INewWizard {
	private IWorkbench workbench;
	private IStructuredSelection selection;

	public NewStencilViewFileWizard() {
		setWindowTitle(ViewEditorPlugin.INSTANCE.getString("_UI_Wizard_label"));
		setDefaultPageImageDescriptor(ExtendedImageRegistry.INSTANCE.getImageDescriptor(ViewEditorPlugin.INSTANCE.getImage("full/wizban/NewView")));
		setForcePreviousAndNextButtons(true);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
	}

	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * The workbench given to init, or the running one when the wizard was opened without init.
	 */
	public IWorkbench getWorkbench() {
		return workbench != null ? workbench : PlatformUI.getWorkbench();
	}

	public void addPages() {
		addPage(new StencilTemplatePage(this, "stencilTemplatePage", selection));
	}

	/**
	 * The nested wizard of the chosen node creates the files; the template page itself never
	 * completes, so this only runs after that wizard finished.
	 */
	public boolean performFinish() {
		return true;
	}
}
