/*
 * Shows one page, built in addPages and handed this wizard, on which a data provider type is
 * chosen. Finishing does no work of its own, so the caller reads the outcome from that page
 * through getDataProviderTypeSelectionPage.
 */
package com.brivavia.ide.model.editor.wizard;

import com.brivavia.ide.model.editor.wizard.page.DataProviderTypeSelectionPage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.Wizard;

public class NewDataProviderWizard extends Wizard{
    protected EObject object;
	protected DataProviderTypeSelectionPage dataProviderTypeSelectionPage;
	public String dataProviderType;
	@Override
	public boolean performFinish() {
		return true;
	}
	@Override
    public void addPages() {
		dataProviderTypeSelectionPage = new DataProviderTypeSelectionPage("DataProviderPage", this);
		addPage(dataProviderTypeSelectionPage);
    }
	public DataProviderTypeSelectionPage getDataProviderTypeSelectionPage() {
		return dataProviderTypeSelectionPage;
	}
	public void setDataProviderTypeSelectionPage(
			DataProviderTypeSelectionPage dataProviderTypeSelectionPage) {
		this.dataProviderTypeSelectionPage = dataProviderTypeSelectionPage;
	}
}
