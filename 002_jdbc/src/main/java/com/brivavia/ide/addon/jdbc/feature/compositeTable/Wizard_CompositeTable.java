/*
 * Wizard for creating or editing a composite table, all of it on one page driven by a shared
 * InternalContext. Opening the dialog sizes it and notifies pages when they become current; Finish
 * lets each page that implements ICompletable write its state back. The resulting model object is
 * read from the context.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.feature.ICompletable;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class Wizard_CompositeTable extends Wizard implements
		IDoradoDataModelWizard {

	/**
	 * 内部上下文
	 */
	private InternalContext ICTX;

	/**
	 * 第一个页面
	 */
	private Wizard_CompositeTable_Page1 page1;

	/**
	 * 构造函数
	 */
	public Wizard_CompositeTable(IAdaptable adapter, EObject eQuery,
			IDataModel dataModel) {
		// The data model is accepted but never used; this form always opens in create mode.
		this(adapter, eQuery, dataModel, false);
	}

	/**
	 * 构造函数
	 */
	public Wizard_CompositeTable(IAdaptable adapter, EObject eQuery,
			IDataModel dataModel, boolean isEdit) {
		// The context receives the inverse of isEdit as its third argument.
		ICTX = new InternalContext(adapter, eQuery, !isEdit);
		this.setNeedsProgressMonitor(false);
		this.setWindowTitle("创建CompositeTable");
	}

	@Override
	public void initializeWizard(WizardDialog dialog) {
		int height = Display.getCurrent().getBounds().height;
		// Width is two thirds of the screen, e.g. 1920 gives 1280, and height is the full screen
		// height.
		int width = Display.getCurrent().getBounds().width * 2 / 3;
		dialog.setPageSize(width, height);
		dialog.addPageChangedListener(new IPageChangedListener() {
			public void pageChanged(PageChangedEvent event) {
				Object page = event.getSelectedPage();
				if (page instanceof ICurrentable) {
					((ICurrentable) page).onCurrent();
				}
			}
		});
	}

	@Override
	public void addPages() {
		page1 = new Wizard_CompositeTable_Page1(ICTX);
		addPage(page1);
	}

	@Override
	public EObject getNewEObject() {
		// Returns whichever object the context holds, created or edited.
		return ICTX.getEObject();
	}

	@Override
	public boolean performFinish() {
		IWizardPage[] pages = getPages();

		// Each ICompletable page writes its settings into the model before the wizard closes; the
		// wizard itself always reports success.
		for (IWizardPage page : pages) {
			if (page instanceof ICompletable) {
				((ICompletable) page).onComplete();
			}
		}
		return true;
	}

}
