/*
 * JFace wizard with a single page that creates or edits a SqlView through a shared
 * InternalContext. The dialog's page-changed listener calls onCurrent on every ICurrentable page,
 * and that call creates the context's SqlView output. Finishing stays disabled while the output is
 * null. performFinish lets each ICompletable page write its results back.
 */
package com.brivavia.ide.addon.jdbc.feature.sqlView;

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

public class Wizard_SqlView extends Wizard implements IDoradoDataModelWizard {
	private InternalContext ICTX;
	private Wizard_SqlView_Page1 page1;

	public Wizard_SqlView(IAdaptable adapter, EObject object, IDataModel model ) {
		this(adapter, object, model, false);
	}

	public Wizard_SqlView( IAdaptable adapter, EObject object, IDataModel model ,boolean isEdit) {
		// The context's create flag is the inverse of isEdit; the three-argument constructor
		// passes false, which means create.
		ICTX = new InternalContext(adapter, object, !isEdit);
		setNeedsProgressMonitor(false);
		setWindowTitle( "创建SqlView");
	}

	@Override
	public void addPages() {
		page1 = new Wizard_SqlView_Page1(ICTX);
		addPage(page1);
	}

	@Override
	public void initializeWizard(WizardDialog dialog) {
		// The page gets half the current display's width and its full height.
		int height = Display.getCurrent().getBounds().height;
		int width = Display.getCurrent().getBounds().width / 2;
		dialog.setPageSize(width, height);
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
		if(ICTX.getOutput()!=null){
			return super.canFinish();
		}else{
			return false;
		}
	}

	@Override
	public boolean performFinish() {
		IWizardPage[] pages = getPages();
		for(IWizardPage page:pages){
			if(page instanceof ICompletable){
				((ICompletable)page).onComplete();
			}
		}
		// Returns true unconditionally; no page result is checked.
		return true;
	}

}
