/*
 * Wizard that creates a single view file. addPages sets up the file page with a default name that
 * avoids names already used in the selected folder. performFinish runs CreateModelFileOperation,
 * which calls back createInitialModel to write an initial ViewConfig model into the chosen file.
 * It then selects the file in the active part and opens it in the view editor. The workbench and
 * selection come from the constructor or, when the wizard is started as an INewWizard, from init.
 */
package com.brivavia.ide.view.editor.wizard;

import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.view.editor.ViewEditorPlugin;
import com.brivavia.ide.view.editor.wizard.page.NewViewFilePage;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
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

public final class NewViewWizard extends Wizard implements INewWizard {
	/**
	 * A one-element list holding the whole localized extension string as read, unsplit; addPages
	 * uses element 0 as the default extension.
	 */
	public static final List FILE_EXTENSIONS = Collections.unmodifiableList(Arrays.asList(new String[] { ViewEditorPlugin.INSTANCE.getString("_UI_ViewEditorFilenameExtensions") }));
	/**
	 * Normalizes spacing around commas, e.g. "a ,b" becomes "a, b".
	 */
	public static final String FORMATTED_FILE_EXTENSIONS = ViewEditorPlugin.INSTANCE.getString("_UI_ViewEditorFilenameExtensions").replaceAll("\\s*,\\s*", ", ");

	protected NewViewFilePage newFileCreationPage;
	protected InitialObjectPage2 initialObjectCreationPage;
	protected IStructuredSelection selection;
	protected IWorkbench workbench;
	protected List initialObjectNames;

	public NewViewWizard(IWorkbench workbench, IStructuredSelection selection) {
		super();
		this.workbench = workbench;
		this.selection = selection;
	}

	/**
	 * Replaces the workbench and selection given to the constructor, and sets the title and banner
	 * image.
	 */
	public final void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
		setWindowTitle(ViewEditorPlugin.INSTANCE.getString("_UI_Wizard_label"));
		setDefaultPageImageDescriptor(ExtendedImageRegistry.INSTANCE.getImageDescriptor(ViewEditorPlugin.INSTANCE.getImage("full/wizban/NewView")));
	}

	public final void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}

	protected final Collection getInitialObjectNames() {
		return initialObjectNames;
	}

	/**
	 * Returns false, which keeps the wizard open, when writing the file fails or the editor cannot
	 * be opened; returns true once the editor is open.
	 */
	public final boolean performFinish() {
		try {
			// Remember the file.
			final IFile modelFile = getModelFile();

			// Do the work within an operation.
			WorkspaceModifyOperation operation = new CreateModelFileOperation(this, modelFile);
			// fork=false runs the operation on the UI thread and cancelable=false gives no cancel
			// button, so the file exists before the lines below select and open it.
			getContainer().run(false, false, operation);

			// 工作台活动环境的窗口
			IWorkbenchWindow workbenchWindow;
			// 工作台活动的页面
			IWorkbenchPage page;
			// 工作台活动的部分
			IWorkbenchPart activePart;
			// The chained assignments also capture the window and page used further down. Only a
			// part that can take a selection target gets the new file selected.
			if ((activePart = (page = (workbenchWindow = workbench.getActiveWorkbenchWindow()).getActivePage()).getActivePart()) instanceof ISetSelectionTarget) {
				// 选择类
				ISelection targetSelection = new StructuredSelection(modelFile);
				// 异步刷新选中的部分
				getShell().getDisplay().asyncExec(new NewViewWizardSelectRevealTask(this, activePart, targetSelection));
			}
			try {
				// Open an editor on the new file.
				// 打开新创建的View文件
				page.openEditor(new FileEditorInput(modelFile), getEditorID());
			} catch (PartInitException exception) {
				// The file has already been written at this point; only the editor failed, and it
				// is reported with the exception's message.
				MessageDialog.openError(workbenchWindow.getShell(), ViewEditorPlugin.INSTANCE.getString("_UI_OpenEditorError_label"), exception.getMessage());
				return false;
			}
			return true;
		} catch (Exception exception) {
			ViewEditorPlugin.INSTANCE.log(exception);
			return false;
		}
	}

	/**
	 * 返回默认的ID
	 */
	public final String getEditorID() {
		return "com.brivavia.ide.view.editor.ViewEditor";
	}

	/**
	 * Looks up the ViewConfig classifier in the project's rules package, creates an instance
	 * through that package's factory and lets instanceReferences fill its references from the same
	 * rules config. If that step fails, the stack trace is printed and the bare root is still
	 * returned.
	 */
	protected final EObject createInitialModel(IProject project) {
		EPackage p = Dorado7RulesConfig.getInstance(project).getEPackage();
		EClassifier ec = p.getEClassifier("ViewConfig");
		EClass ecls = (EClass)ec;
		EFactory f = p.getEFactoryInstance();
		EObject root = f.create(ecls);
		try {
			DoradoECoreUtils.instanceReferences(root, Dorado7RulesConfig.getInstance(project));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	public final void addPages() {
		// View文件的创建导航页面
		newFileCreationPage = new NewViewFilePage("Whatever", selection);
		newFileCreationPage.setTitle(ViewEditorPlugin.INSTANCE.getString("_UI_ViewModelWizard_label"));
		newFileCreationPage.setDescription(ViewEditorPlugin.INSTANCE.getString("_UI_ViewModelWizard_description"));
		// A default name set before the selection is looked at: base name, a dot, then the first
		// extension entry.
		newFileCreationPage.setFileName(ViewEditorPlugin.INSTANCE.getString("_UI_ViewEditorFilenameDefaultBase") + "." + (String) FILE_EXTENSIONS.get(0));
		addPage(newFileCreationPage);
		Object o;
		// Only a selection whose first element is a resource presets the folder; a selected file
		// is replaced by its parent.
		if (selection != null && !selection.isEmpty() && (o = selection.iterator().next()) instanceof IResource) {
			if (((IResource) o).getType() == IResource.FILE) {
				o = ((IResource) o).getParent();
			}
			if (o instanceof IFolder || o instanceof IProject) {
				newFileCreationPage.setContainerFullPath(((IResource) o).getFullPath());
				String baseName = ViewEditorPlugin.INSTANCE.getString("_UI_ViewEditorFilenameDefaultBase");
				String extension = (String) FILE_EXTENSIONS.get(0);
				String fileName = baseName + "." + extension;
				// Numbers the base name until no member of the folder has that name, e.g. with
				// base.ext and base1.ext present, it picks base2.ext.
				for (int i = 1; ((IContainer) o).findMember(fileName) != null; ++i) {
					fileName = baseName + i + "." + extension;
				}
				newFileCreationPage.setFileName(fileName);
			}
		}
	}

	/**
	 * Reads the path currently entered on the file page.
	 */
	public final IFile getModelFile() {
		return newFileCreationPage.getModelFile();
	}

}
