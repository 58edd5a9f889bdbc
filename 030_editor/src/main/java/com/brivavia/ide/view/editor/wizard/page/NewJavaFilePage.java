/*
 * New-file page that accepts a name only when the base workbench checks pass and the extension is
 * exactly "java".
 */
package com.brivavia.ide.view.editor.wizard.page;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

public final class NewJavaFilePage extends WizardNewFileCreationPage {

	public NewJavaFilePage(String pageId, IStructuredSelection selection) {
		super(pageId, selection);
	}

	@Override
	protected final boolean validatePage() {

		if (super.validatePage()) {
			IProject modelProject = this.getJavaFile().getProject();

			String extension = new Path(getFileName()).getFileExtension();
			// The comparison is case-sensitive, so "A.JAVA" is rejected; a name without a dot
			// gives a null extension.
			if (extension != null && extension.equals("java")) {
				return true;
			}
			// This message is set only after the base checks pass, so any message the base page
			// set is otherwise left in place.
			String warning = "The file name must end in '.java'";
			setErrorMessage(warning);
		}
		return false;
	}

	public final IFile getJavaFile() {
		return ResourcesPlugin.getWorkspace().getRoot().getFile(
				getContainerFullPath().append(getFileName()));
	}
}
