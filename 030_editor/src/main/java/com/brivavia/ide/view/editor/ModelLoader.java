/*
 * Starts background model loading for a ViewEditor. load shows the license notice when
 * ViewEditorSaver reports the license invalid, requires the UI thread, then creates and schedules
 * a RuleUpdateJob that replaces any job given to the constructor.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.ide.ui.license.LicenseNotifyUtil;
import com.brivavia.ide.view.editor.persistence.ViewEditorSaver;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.ui.PlatformUI;

/**
 * 图形对象(Figure)基于数据类型(DataType)解析过程中需要应用数据模型的基类型.
 * 
 */
public class ModelLoader {
	private Job loadJob;

	/**
	 * Editor.
	 */
	ViewEditor editor;

	/**
	 * Model.
	 */
	private EObject model;
	private String name;

	/**
	 * Create a new instance of the receiver.
	 * 
	 * @param loader
	 *            The job that is doing the refreshing
	 */
	public ModelLoader(Job loader, ViewEditor editor) {
		this.loadJob = loader;
		this.editor = editor;
	}

	public ModelLoader(EObject model) {
	}

	public ModelLoader(String name) {
	}

	/**
	 * The license notice comes before the thread check, so it is shown even when the call then
	 * fails with IllegalStateException.
	 */
	public final void load(final IAdaptable adapt, final ViewEditor.LoadModelPageTask loadModelPageTask,
			final AdapterFactoryEditingDomain editingDomain) {
		if (!ViewEditorSaver.isValid()) {
			LicenseNotifyUtil.notifyLicenseInfo();
		}
		checkUiThread();
		loadJob = new RuleUpdateJob(this, "Loading Model...", loadModelPageTask, adapt, editingDomain);
		loadJob.schedule();
	}

	/**
	 * Compares the current thread with the workbench display's thread and throws on any other
	 * thread.
	 */
	private static void checkUiThread() {
		if (Thread.currentThread() != PlatformUI.getWorkbench().getDisplay().getThread()) {
			throw new IllegalStateException("ModelRepair must be called on the UI thread");
		}
	}

	public ModelLoader() {
	}

}
