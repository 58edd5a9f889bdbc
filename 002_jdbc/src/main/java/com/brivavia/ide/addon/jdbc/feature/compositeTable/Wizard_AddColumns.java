/*
 * Single-page JFace wizard for adding columns. addPages creates one Wizard_AddColumns_Page1 over
 * the shared context, and initializeWizard sizes the dialog and forwards page changes.
 * performFinish then lets each completable page write its result. The object it reports as new is
 * the context's current object, so results land in state shared through that context.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.feature.ICompletable;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class Wizard_AddColumns extends Wizard implements IDoradoDataModelWizard {
    final InternalContext ICTX;

    public Wizard_AddColumns(InternalContext ICTX) {
        this.ICTX = ICTX;
    }

    @Override
    public void initializeWizard(WizardDialog dialog) {
        dialog.setTitle("添加Column");

        // The page gets the full display height and half its width; a 1920x1080 display gives a
        // 960x1080 page.
        int height = Display.getCurrent().getBounds().height;
        int width = Display.getCurrent().getBounds().width / 2;
        dialog.setPageSize(width, height);
        dialog.addPageChangedListener(new IPageChangedListener() {
            public void pageChanged(PageChangedEvent event) {
                Object page = event.getSelectedPage();
                if (page instanceof ICurrentable) {
                    ICurrentable currentable = (ICurrentable) page;
                    currentable.onCurrent();
                }
            }
        });
    }

    private Wizard_AddColumns_Page1 page1;

    @Override
    public void addPages() {
        page1 = new Wizard_AddColumns_Page1(ICTX);
        this.addPage(page1);
    }

    @Override
    public EObject getNewEObject() {
        return ICTX.getEObject();
    }

    /**
     * Always returns true, so the dialog closes after each ICompletable page, Page1 included, has
     * run onComplete.
     */
    @Override
    public boolean performFinish() {
        IWizardPage[] pages = this.getPages();
        for (IWizardPage page : pages) {
            if (page instanceof ICompletable) {
                ICompletable completable = (ICompletable) page;
                completable.onComplete();
            }
        }
        return true;
    }

}
