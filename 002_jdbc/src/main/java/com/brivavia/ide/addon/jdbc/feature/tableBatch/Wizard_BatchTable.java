/*
 * Single-page wizard for choosing tables, with the page sharing the InternalContext. Finishing
 * does no work here; the caller reads the result from the context after the dialog closes.
 */
package com.brivavia.ide.addon.jdbc.feature.tableBatch;

import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class Wizard_BatchTable extends Wizard implements IDoradoDataModelWizard{
	private final InternalContext ICTX;
	public Wizard_BatchTable(InternalContext ICTX){
		setNeedsProgressMonitor(false);
		this.ICTX=ICTX;
	}
	
	public void addPages() {
		
		Wizard_BatchTable_Page1 page1=new Wizard_BatchTable_Page1(ICTX);
		addPage(page1);
	}

	@Override
	public boolean performFinish() {
		return true;
	}
	

	@Override
	public void initializeWizard(WizardDialog dialog) {
		// The page takes the full display height and half its width, so a 1920x1080 display gives
		// a 960x1080 page.
		Rectangle displayBounds=Display.getCurrent().getBounds();
		int height=displayBounds.height;
		int width=displayBounds.width/2;
		dialog.setPageSize(width,height);
		
		//current页回调
		dialog.addPageChangedListener(new IPageChangedListener() {
			public void pageChanged(PageChangedEvent event) {
				// A page that implements ICurrentable gets onCurrent each time it becomes the
				// selected page.
				Object page=event.getSelectedPage();
				if(page instanceof ICurrentable){
					(((ICurrentable) page)).onCurrent();
				}
			}
		});
	}

	public EObject getNewEObject() {
		// This wizard does not produce a single model object, so this always throws.
		throw new UnsupportedOperationException();
	}
}
