/*
 * Wraps a single type-selection page for the data type object passed to the constructor. Finishing
 * only closes the dialog, and the choice stays on the page, reachable through
 * getDataTypeTypeSelectionPage.
 */
package com.brivavia.ide.model.editor.wizard;

import com.brivavia.ide.model.editor.wizard.page.DataTypeTypeSelectionPage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.Wizard;

public class NewDataTypeWizard extends Wizard{
	protected EObject dataType;
	public String dataTypeType;
	protected DataTypeTypeSelectionPage dataTypeTypeSelectionPage;
    protected EObject object;
	@Override
	public boolean performFinish() {
		return true;
	}
	public NewDataTypeWizard(EObject dataType){
		this.dataType=dataType;
		setWindowTitle("DataType");
		// Forces the Back and Next buttons to show even though addPages adds only one page.
		setForcePreviousAndNextButtons(true);
	}
	@Override
    public void addPages() {
		dataTypeTypeSelectionPage = new DataTypeTypeSelectionPage("DataTypePage", this);
		addPage(dataTypeTypeSelectionPage);
    }
	public DataTypeTypeSelectionPage getDataTypeTypeSelectionPage() {
		return dataTypeTypeSelectionPage;
	}
	public void setDataTypeTypeSelectionPage(
			DataTypeTypeSelectionPage dataTypeTypeSelectionPage) {
		this.dataTypeTypeSelectionPage = dataTypeTypeSelectionPage;
	}	
}
