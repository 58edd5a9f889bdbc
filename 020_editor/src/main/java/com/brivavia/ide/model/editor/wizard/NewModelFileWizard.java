/*
 * A new-file wizard for model files. addPages proposes a folder and an unused file name from the
 * selection, and the page checks the project's rules and the ".model.xml" suffix. performFinish
 * builds an empty Model, saves it through a resource set whose "xml" factory reads the project's
 * rules, and opens the file in the model editor. The save runs inside a WorkspaceModifyOperation
 * on the wizard container. Its failures return as an InvocationTargetException and are shown in an
 * error dialog.
 */
package com.brivavia.ide.model.editor.wizard;

import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.internal.jface.wizard.page.DoradoWizardNewFileCreationPage;
import com.brivavia.ide.model.editor.ModelEditorPlugin;
import com.brivavia.ide.model.editor.xml.ModelResourceFactoryImpl;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Creates a model file "X.model.xml" holding an empty Model (built from the project's rules) and
 * opens it in the model editor.
 */
public class NewModelFileWizard extends Wizard implements INewWizard {
	/**
	 * This is the editor id passed to openEditor once the new file has been saved.
	 */
	public static final String EDITOR_ID = "com.brivavia.ide.model.editor.ModelEditor";
	protected NewModelFileCreationPage newFileCreationPage;
	/**
	 * The selection is null when neither init nor setSelection has been called; addPages then
	 * leaves the page's default file name in place.
	 */
	protected IStructuredSelection selection;

	public NewModelFileWizard() {
		setWindowTitle(ModelEditorPlugin.INSTANCE.getString("_UI_Wizard_label"));
		setDefaultPageImageDescriptor(ExtendedImageRegistry.INSTANCE.getImageDescriptor(ModelEditorPlugin.INSTANCE.getImage("full/wizban/NewModel")));
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}

	public void addPages() {
		newFileCreationPage = new NewModelFileCreationPage("NewModelFile", selection);
		addPage(newFileCreationPage);
		// Only the first selected element is used, and an empty selection is treated like none.
		Object selected = selection == null || selection.isEmpty() ? null : selection.getFirstElement();
		if (selected instanceof IResource) {
			IResource container = (IResource) selected;
			// When a file is selected, its parent folder is proposed as the location.
			if (container.getType() == IResource.FILE) {
				container = container.getParent();
			}
			// A project or folder is required, because the workspace root cannot hold files.
			if (container instanceof IContainer && container.getType() != IResource.ROOT) {
				newFileCreationPage.setContainerFullPath(container.getFullPath());
				String base = ModelEditorPlugin.INSTANCE.getString("_UI_ModelEditorFilenameDefaultBase");
				String name = base + ".model.xml";
				// If the base name B already exists as "B.model.xml", the loop tries
				// "B1.model.xml", then "B2.model.xml", and so on until it finds a name the
				// container does not hold.
				for (int i = 1; ((IContainer) container).findMember(name) != null; ++i) {
					name = base + i + ".model.xml";
				}
				newFileCreationPage.setFileName(name);
			}
		}
	}

	public boolean performFinish() {
		// The target file is resolved before the operation runs, from the page's container path
		// and file name.
		final IFile modelFile = newFileCreationPage.getModelFile();
		WorkspaceModifyOperation operation = new WorkspaceModifyOperation() {
			protected void execute(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					IProject project = modelFile.getProject();
					ResourceSetImpl resourceSet = new ResourceSetImpl();
					// Because ".model.xml" ends in "xml", registering this factory makes
					// createResource return a ModelXMLResourceImpl that reads the project's rules.
					// The cast below depends on that.
					resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new ModelResourceFactoryImpl(project));
					ModelXMLResourceImpl resource = (ModelXMLResourceImpl) resourceSet.createResource(
							URI.createPlatformResourceURI(modelFile.getFullPath().toString(), true));
					resource.getContents().add(createInitialModel(project));
					// getOptions sets UTF-8 encoding, and any options passed in override it.
					resource.save(resource.getOptions(null));
				} catch (Exception exception) {
					ModelEditorPlugin.INSTANCE.log(exception);
					// Wrapping the exception lets the container rethrow it to performFinish, which
					// then shows the cause's message to the user.
					throw new InvocationTargetException(exception);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			// The operation runs without forking and cannot be cancelled.
			getContainer().run(false, false, operation);
			// The editor is opened only after the run has returned without an exception.
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			page.openEditor(new FileEditorInput(modelFile), EDITOR_ID);
			return true;
		} catch (PartInitException exception) {
			MessageDialog.openError(getShell(), ModelEditorPlugin.INSTANCE.getString("_UI_OpenEditorError_label"), exception.getMessage());
			return false;
		} catch (InvocationTargetException exception) {
			MessageDialog.openError(getShell(), getWindowTitle(), exception.getTargetException().getMessage());
			return false;
		} catch (Exception exception) {
			ModelEditorPlugin.INSTANCE.log(exception);
			return false;
		}
	}

	protected EObject createInitialModel(IProject project) {
		Dorado7RulesConfig config = Dorado7RulesConfig.getInstance(project);
		// The Model class comes from the same rules config the page checked in validatePage.
		EObject model = DoradoECoreUtils.create(config, "Model");
		DoradoECoreUtils.instanceReferences(model, config);
		return model;
	}

	/**
	 * The file page: the project must have its rules (.rules with a Model rule) and the name must
	 * end in ".model.xml".
	 */
	public static class NewModelFileCreationPage extends DoradoWizardNewFileCreationPage {
		public NewModelFileCreationPage(String pageName, IStructuredSelection selection) {
			super(pageName, selection);
			setTitle(ModelEditorPlugin.INSTANCE.getString("_UI_ModelModelWizard_label"));
			setDescription(ModelEditorPlugin.INSTANCE.getString("_UI_ModelModelWizard_description"));
			setFileName(ModelEditorPlugin.INSTANCE.getString("_UI_ModelEditorFilenameDefaultBase") + ".model.xml");
		}

		/**
		 * The checks run in this order: the base page's checks, the .rules file, a Model class in
		 * the rules, then the name suffix. The first failure sets the message and stops.
		 */
		protected boolean validatePage() {
			if (!super.validatePage()) {
				return false;
			}
			IProject project = getModelFile().getProject();
			if (!project.getFile(".rules").exists()) {
				setErrorMessage("Please update project Dorado config rules first.");
				return false;
			}
			// This check is reached only when .rules exists. A rules package without a Model class
			// could not create the initial model.
			if (Dorado7RulesConfig.getInstance(project).getEPackage().getEClassifier("Model") == null) {
				setErrorMessage("No Model config rule found. Please update project Dorado config rules first.");
				return false;
			}
			if (!getFileName().endsWith(".model.xml")) {
				setErrorMessage(ModelEditorPlugin.INSTANCE.getString("_WARN_FilenameExtension", new Object[] { "model.xml" }));
				return false;
			}
			return true;
		}

		public IFile getModelFile() {
			// The handle is built from the container path and the file name, and the file need not
			// exist yet.
			return ResourcesPlugin.getWorkspace().getRoot().getFile(getContainerFullPath().append(getFileName()));
		}
	}
}
