/*
 * Drives a two-page JFace wizard over one InternalContext that both pages receive, so what page 1
 * chooses is what page 2 and the wizard read back. Whenever the dialog selects a page that
 * implements ICurrentable, its onCurrent runs. Finish stays disabled until the context holds an
 * output. Finishing lets every ICompletable page write its result, in page order, and
 * getNewEObject then hands back the context's EObject.
 */
package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc.I18N;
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

/**
 * Creates or rebinds a Table from a database table: page 1 picks the table, page 2 its details
 * and columns.
 */
public class Wizard_Table extends Wizard implements IDoradoDataModelWizard {
	private InternalContext ICTX;

	public Wizard_Table(IAdaptable adapter, EObject object, IDataModel model) {
		this(adapter, object, model, false);
	}

	public Wizard_Table(IAdaptable adapter, EObject object, IDataModel model, boolean isEdit) {
		// The context receives the negation of isEdit, so the three-argument constructor (isEdit
		// false) passes true; the model argument is not kept.
		ICTX = new InternalContext(adapter, object, !isEdit);
		setNeedsProgressMonitor(false);
		setWindowTitle(I18N.Create_Table);
	}

	@Override
	public void addPages() {
		addPage(new Wizard_Table_Page1(ICTX));
		addPage(new Wizard_Table_Page2(ICTX));
	}

	@Override
	public void initializeWizard(WizardDialog dialog) {
		// Sizes the page to half the current display, e.g. a 1920x1080 screen gives 960x540.
		// Display.getCurrent() is null off the UI thread, so this must run there.
		dialog.setPageSize(Display.getCurrent().getBounds().width / 2, Display.getCurrent().getBounds().height / 2);
		dialog.addPageChangedListener(new IPageChangedListener() {
			@Override
			public void pageChanged(PageChangedEvent event) {
				Object page = event.getSelectedPage();
				if (page instanceof ICurrentable) {
					((ICurrentable) page).onCurrent();
				}
			}
		});
	}

	@Override
	public EObject getNewEObject() {
		return ICTX.getEObject();
	}

	@Override
	public boolean canFinish() {
		// A null output means the pages have produced nothing yet; super.canFinish additionally
		// requires every page to report itself complete.
		return ICTX.getOutput() != null && super.canFinish();
	}

	@Override
	public boolean performFinish() {
		for (IWizardPage page : getPages()) {
			if (page instanceof ICompletable) {
				((ICompletable) page).onComplete();
			}
		}
		// Returns true unconditionally, so the dialog closes once the completable pages have run.
		return true;
	}
}
