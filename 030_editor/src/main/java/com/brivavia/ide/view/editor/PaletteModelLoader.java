/*
 * Two separate uses share this class. load starts a RuleRepairJob for a ViewEditor in the same
 * order as ModelLoader: license notice, UI-thread check, then schedule. The package-private editor
 * field is how that job reaches the editor. The static createPalette builds the palette root: a
 * control group with a selection tool and a marquee tool, then a DoradoPaletteManager built from a
 * "Model" object of the rules config works on that same root.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.ide.common.editor.palette.DoradoPaletteManager;
import com.brivavia.ide.common.editor.palette.DoradoPaletteRoot;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.ui.license.LicenseNotifyUtil;
import com.brivavia.ide.view.editor.persistence.ViewEditorSaver;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.ui.PlatformUI;

/**
 * 图形对象(Figure)基于数据类型(DataType)解析过程中需要应用数据模型的基类型.
 * 
 */
public class PaletteModelLoader {
	private Job loadJob;

	/**
	 * Editor.
	 */
	ViewEditor editor;

	/**
	 * Create a new instance of the receiver.
	 * 
	 * @param loader
	 *            The job that is doing the refreshing
	 */
	public PaletteModelLoader(Job loader, ViewEditor editor) {
		this.loadJob = loader;
		this.editor = editor;
	}

	/**
	 * Must run on the UI thread. The job reads this loader's editor field, so the instance should
	 * come from the constructor that takes a job and an editor; the no-argument constructor leaves
	 * editor null.
	 */
	public final void load(final IAdaptable adapt, final ViewEditor.LoadModelPageTask loadModelPageTask,
			final AdapterFactoryEditingDomain editingDomain) {
		if (!ViewEditorSaver.isValid()) {
			LicenseNotifyUtil.notifyLicenseInfo();
		}
		checkUiThread();
		loadJob = new RuleRepairJob(this, "Loading Model...", loadModelPageTask, adapt, editingDomain);
		loadJob.schedule();
	}

	private static void checkUiThread() {
		if (Thread.currentThread() != PlatformUI.getWorkbench().getDisplay().getThread()) {
			throw new IllegalStateException("ModelRepair must be called on the UI thread");
		}
	}

	public PaletteModelLoader() {
	}

	/**
	 * Never returns null. On any exception the trace is printed and the root comes back holding
	 * only what was added before the failure, which may be nothing.
	 */
	public static PaletteRoot createPalette(IAdaptable paletteStructure) {
		DoradoPaletteRoot root = new DoradoPaletteRoot();
		try {
			// The rules config and the editor's model both come from the same adaptable.
			DoradoRulesConfig rulesConfig = (DoradoRulesConfig) paletteStructure.getAdapter(DoradoRulesConfig.class);
			EObject eObject = DoradoECoreUtils.create(rulesConfig, "Model");
			DoradoPaletteManager manager = new DoradoPaletteManager(paletteStructure, eObject);
			manager.setDoradoPaletteRoot(root);
			// The control group is added before the manager's getPaletteRoot call. That call's
			// return value is discarded, so only its effect on the shared root counts.
			root.addAll(createControlGroupList(root));
			manager.getPaletteRoot();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	private static List createControlGroupList(PaletteRoot root) {
		List groups = new ArrayList();
		groups.add(createControlGroup(root));
		return groups;
	}

	/**
	 * The selection tool becomes the root's default entry, so it is the active tool when nothing
	 * else is chosen.
	 */
	private static PaletteContainer createControlGroup(PaletteRoot root) {
		PaletteGroup controlGroup = new PaletteGroup("Control Group");

		List entries = new ArrayList();
		ToolEntry tool = new SelectionToolEntry();
		entries.add(tool);
		root.setDefaultEntry(tool);

		entries.add(new MarqueeToolEntry());

		controlGroup.addAll(entries);
		return controlGroup;
	}

}
