/*
 * Runnable that ViewWizard.openResource posts to the display. It opens the workbench's default
 * editor for the file in the given page and activates it, and it logs an editor failure through
 * the Java tooling plugin.
 */
package com.brivavia.ide.view.editor.wizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

final class OpenFileEditorTask implements Runnable {

	/**
	 * 工作页面
	 */
	private final IWorkbenchPage page;
	/**
	 * 要打开的文件
	 */
	private final IFile file;
	
	private ViewWizard wizard;
	
	OpenFileEditorTask(ViewWizard wizard, IWorkbenchPage page, IFile file) {
		this.page = page;
		this.file = file;
	}

	/**
	 * Simply and brutally open an editor on the file.
	 */
	@Override
	public final void run() {
		try {
			IDE.openEditor(page, file, true);
		} catch (PartInitException exception) {
			JavaPlugin.log(exception);
		}
	}
	
}
