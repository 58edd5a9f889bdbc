/*
 * New-file wizard that creates a DB model XML file holding one root DbModel object built from the
 * project's rules. init stores the workbench and selection and must come before addPages, which
 * builds the single page from that selection. When the first selected element is a file, folder or
 * project, addPages also preselects a folder and an unused default name. performFinish reads the
 * file handle from the page and builds and saves the resource in a workspace operation. It then
 * selects the new file in the active part and opens the DB model editor on it.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.addon.jdbc.JdbcAddonPlugin;
import com.brivavia.ide.addon.jdbc.xml.DBModelResourceSetImpl;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.xml.DBModelXMLResourceImpl;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ISetSelectionTarget;

@SuppressWarnings("restriction")
// 创建一个wizard
public class NewDBModelFileWizard extends Wizard implements INewWizard{
	protected NewDBModelFileCreationPage newFileCreationPage;

	protected IWorkbench workbench;

	protected IStructuredSelection selection;

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
		setWindowTitle(JdbcAddonPlugin.INSTANCE.getString("_UI_Wizard_label")); 
		setDefaultPageImageDescriptor(ExtendedImageRegistry.INSTANCE.getImageDescriptor(JdbcAddonPlugin.INSTANCE.getImage("full/wizban/NewModel")));
	}

	@Override
	public void addPages() {
		newFileCreationPage = new NewDBModelFileCreationPage(	"Whatever", selection);
		addPage(newFileCreationPage);

		// Only the first selected element is used; a selected file is replaced by its parent, so
		// the new file is placed beside it.
		if(selection != null && !selection.isEmpty()) {
			Object selectedElement = selection.iterator().next();
			if (selectedElement instanceof IResource) {
				IResource container = (IResource) selectedElement;
				if (container.getType() == IResource.FILE) {
					container = ((IResource) container).getParent();
				}
				// For any other container type, such as the workspace root, the page keeps its own
				// default folder and name.
				if (container instanceof IFolder || container instanceof IProject) {
					newFileCreationPage.setContainerFullPath(container.getFullPath());

					String modelBaseFilename = JdbcAddonPlugin.INSTANCE.getString("_UI_ModelEditorFilenameDefaultBase");
					String modelFilenameExtension = "dbm.xml";
					String modelFilename = modelBaseFilename + "." + modelFilenameExtension;
					// With base name B, this tries "B.dbm.xml", then "B1.dbm.xml", "B2.dbm.xml"
					// and so on, stopping at the first name findMember does not find.
					for (int i = 1; ((IContainer) container).findMember(modelFilename) != null; ++i) {
						modelFilename = modelBaseFilename + i + "." + modelFilenameExtension;
					}
					newFileCreationPage.setFileName(modelFilename);
				}
			}
		}
	}

	@Override
	public boolean performFinish() {
		try {
			// Remember the file.
			final IFile modelFile = newFileCreationPage.getModelFile();

			// Runs the create-and-save steps as one workspace operation. Failures are logged and
			// rethrown unchecked, and the monitor is closed in every case.
			WorkspaceModifyOperation operation = new WorkspaceModifyOperation(){
				@Override
				protected void execute(IProgressMonitor progressMonitor) {
					try {
						IProject project=modelFile.getProject();
						DBModelResourceSetImpl resourceSet = new DBModelResourceSetImpl(project);
	
						// Create a resource for this file.
						URI fileURI = URI.createPlatformResourceURI(modelFile.getFullPath().toString(), true);
						// The cast requires this resource set to create a DBModelXMLResourceImpl
						// for the URI.
						DBModelXMLResourceImpl resource = (DBModelXMLResourceImpl)resourceSet.createResource(fileURI);
	
						// If no root object is built, the empty resource is still saved, so the
						// file is created anyway.
						EObject rootObject = createInitialModel(project);
						if (rootObject != null) {
							resource.getContents().add(rootObject);
						}
						Map<Object, Object> options = new HashMap<Object, Object>();
						options.put(DBModelXMLResourceImpl.OPTION_ENCODING, "UTF-8");
						resource.save(options);
					} catch(Exception exception) {
						JdbcAddonPlugin.INSTANCE.log(exception);
						throw new RuntimeException(exception);
					} finally {
						progressMonitor.done();
					}
				}
			};

			// fork=false runs the operation in the UI thread and cancelable=false gives no cancel
			// button. A failure inside arrives as an exception caught by the outer catch, which
			// logs it and returns false so the wizard stays open.
			getContainer().run(false, false, operation);

			// Select the new file resource in the current view.
			final IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
			final IWorkbenchPage page = workbenchWindow.getActivePage();
			final IWorkbenchPart activePart = page.getActivePart();
			if (activePart instanceof ISetSelectionTarget) {
				final ISelection targetSelection = new StructuredSelection(modelFile);
				// The selection is made later on the UI thread through asyncExec, after the
				// wizard's current event finishes.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						((ISetSelectionTarget)activePart).selectReveal(targetSelection);
					}
				});
			}

			// Open an editor on the new file.
			try {
				page.openEditor(new FileEditorInput(modelFile), getEditorID());
			} 
			catch (PartInitException exception) {
				MessageDialog.openError(workbenchWindow.getShell(), JdbcAddonPlugin.INSTANCE.getString("_UI_OpenEditorError_label"), exception.getMessage());
				// By this point the file already exists; returning false only keeps the wizard
				// open after the error dialog.
				return false;
			}

			return true;
		} catch (Exception exception) {
			JdbcAddonPlugin.INSTANCE.log(exception);
			return false;
		}
	}

	/**
	 * This returns the DB model editor ID.
	 */
	public static String getEditorID() {
		// openEditor looks the editor up by this ID, so it must match the ID under which
		// DBModelEditor is registered.
		return DBModelEditor.class.getName(); 
	}

	/**
	 * This create a new instance of the model and initialize it.
	 */
	protected EObject createInitialModel(IProject project) {
		Dorado7RulesConfig config=Dorado7RulesConfig.getInstance(project);
		// The root object's type is taken from the project's rules config by the name DbModel.
		EObject rootObject = DoradoECoreUtils.create(config,"DbModel");
		try {
			DoradoECoreUtils.instanceReferences(rootObject, Dorado7RulesConfig.getInstance(project));
		} catch (Exception e) {
			// A failure while filling references is only printed, and the partly built root is
			// still returned and saved.
			e.printStackTrace();
		}
		return rootObject;
	}
}
