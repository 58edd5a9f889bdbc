/*
 * New-file page that adds two checks to the standard workbench file page. The target project must
 * already hold a .rules file. The file name's extension, prefixed with "view.", must appear in
 * NewViewWizard.FILE_EXTENSIONS.
 */
package com.brivavia.ide.view.editor.wizard;

import com.brivavia.ide.view.editor.ViewEditorPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

public final class ViewFileCreationPage extends WizardNewFileCreationPage {

	private NewViewWizard viewWizard;

	public ViewFileCreationPage(NewViewWizard viewWizard, String pageId,
			IStructuredSelection selection) {
		super(pageId, selection);
	}

	@Override
	protected final boolean validatePage() {
		// Project checks run only after the base page accepts the container and the name, because
		// getModelFile needs both.
		if (super.validatePage()) {
			IProject modelProject = this.getModelFile().getProject();
			IFile rulefile = modelProject.getFile(".rules");
			if (!rulefile.exists()) {
				String warning = "Please update project dorado config rules first in the current project right-click menu.";
				this.setErrorMessage(warning);
				return false;
			} else {
				String extension = new Path(getFileName()).getFileExtension();
				// For "main.xml" the entry looked for is "view.xml"; a name without a dot gives a
				// null extension and fails.
				if (extension == null
						|| !NewViewWizard.FILE_EXTENSIONS.contains("view."
								+ extension)) {
					// Picks the plural or singular message key by how many extensions are
					// accepted; either message is filled with the formatted list.
					String key = NewViewWizard.FILE_EXTENSIONS.size() > 1 ? "_WARN_FilenameExtensions"
							: "_WARN_FilenameExtension";
					setErrorMessage(ViewEditorPlugin.INSTANCE.getString(key,
							new Object[] { NewViewWizard.FORMATTED_FILE_EXTENSIONS }));
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Resolves the container path plus the file name to a workspace file handle; the file does not
	 * have to exist yet.
	 */
	public final IFile getModelFile() {
		return ResourcesPlugin.getWorkspace().getRoot()
				.getFile(getContainerFullPath().append(getFileName()));
	}
}
