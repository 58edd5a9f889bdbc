/*
 * New-file page for view files. On top of the base page's checks, it requires a .rules file in the
 * target project and an extension that appears in FILE_EXTENSIONS once prefixed with "view.". Both
 * constants are built once at class load from the same plugin string.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.internal.jface.wizard.page.DoradoWizardNewFileCreationPage;
import com.brivavia.ide.view.editor.ViewEditorPlugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;

public final class NewViewFilePage extends DoradoWizardNewFileCreationPage {
	public static final List FILE_EXTENSIONS = Collections
			.unmodifiableList(Arrays.asList(ViewEditorPlugin.INSTANCE
					.getString("_UI_ViewEditorFilenameExtensions")));

	/**
	 * Normalizes spacing around commas for display, so "a ,b" becomes "a, b".
	 */
	public static final String FORMATTED_FILE_EXTENSIONS = ViewEditorPlugin.INSTANCE
			.getString("_UI_ViewEditorFilenameExtensions").replaceAll(
					"\\s*,\\s*", ", ");

	public NewViewFilePage(String pageId, IStructuredSelection selection) {
		super(pageId, selection);
	}

	@Override
	protected final boolean validatePage() {
		if (super.validatePage()) {
			IProject modelProject = this.getModelFile().getProject();
			// A missing .rules file blocks the page before the name is checked, and the message
			// comes from the Messages bundle.
			IFile rulefile = modelProject.getFile(".rules");
			if (!rulefile.exists()) {
				String warning = Messages.NewViewFileCreationPage_Update_Rule_Warning5;
				this.setErrorMessage(warning);
				return false;
			} else {
				String extension = new Path(getFileName()).getFileExtension();
				// "home.xml" passes only if FILE_EXTENSIONS contains "view.xml".
				if (extension == null
						|| !FILE_EXTENSIONS.contains("view." + extension)) {
					String key = FILE_EXTENSIONS.size() > 1 ? "_WARN_FilenameExtensions"
							: "_WARN_FilenameExtension";
					setErrorMessage(ViewEditorPlugin.INSTANCE.getString(key,
							new Object[] { FORMATTED_FILE_EXTENSIONS }));
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Handle for the container path plus the file name; validatePage uses it to find the target
	 * project.
	 */
	public final IFile getModelFile() {
		return ResourcesPlugin.getWorkspace().getRoot().getFile(
				getContainerFullPath().append(getFileName()));
	}
}
