// Stand-in for Aptana's com.aptana.ide.core.ui.CoreUIUtils (not served by any registry): the editor input of
// a file that need not exist, with the member its callers use.
package com.aptana.ide.core.ui;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;

/** UI utilities. */
public class CoreUIUtils {
	/**
	 * An editor input named name for a file outside the workspace that may not exist yet: its document holds
	 * the file's text when there is one, else it starts empty.
	 */
	public static IStorageEditorInput createNonExistingFileEditorInput(File file, String name) {
		return new NonExistingFileEditorInput(file, name);
	}

	private static final class NonExistingFileEditorInput implements IStorageEditorInput, IStorage {
		private final File file;
		private final String name;

		NonExistingFileEditorInput(File file, String name) {
			this.file = file;
			this.name = name;
		}

		public IStorage getStorage() {
			return this;
		}

		public InputStream getContents() throws CoreException {
			try {
				return file.isFile() ? new FileInputStream(file) : new ByteArrayInputStream(new byte[0]);
			} catch (IOException e) {
				throw new CoreException(new Status(IStatus.ERROR, "com.aptana.ide.core.ui", e.getMessage(), e));
			}
		}

		public IPath getFullPath() {
			return new Path(file.getAbsolutePath());
		}

		public boolean isReadOnly() {
			return false;
		}

		public boolean exists() {
			return file.exists();
		}

		public ImageDescriptor getImageDescriptor() {
			return PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor(name);
		}

		public String getName() {
			return name;
		}

		public IPersistableElement getPersistable() {
			return null;
		}

		public String getToolTipText() {
			return file.getAbsolutePath();
		}

		public <T> T getAdapter(Class<T> adapter) {
			return null;
		}

		public boolean equals(Object o) {
			return o instanceof NonExistingFileEditorInput && ((NonExistingFileEditorInput) o).file.equals(file);
		}

		public int hashCode() {
			return file.hashCode();
		}
	}
}
