/*
 * Shows one wizard page where the user picks a data provider type from a read-only drop-down and
 * keeps the choice in a public field. The drop-down has one entry. The field is written only by
 * the selection listener or the setter, so it stays null until the user selects something or a
 * caller sets it.
 */
package com.brivavia.ide.model.editor.wizard.page;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.wizard.NewDataProviderWizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

@SuppressWarnings("unchecked")
public class DataProviderTypeSelectionPage extends WizardPage {

	private NewDataProviderWizard newDataProviderWizard;
	/**
	 * Null until the combo fires a selection event or setDataProviderType is called; it is public,
	 * so callers may also read or write it directly.
	 */
	public String dataProviderType;

	public NewDataProviderWizard getNewDataProviderWizard() {
		return newDataProviderWizard;
	}

	public void setNewDataProviderWizard(
			NewDataProviderWizard newDataProviderWizard) {
		this.newDataProviderWizard = newDataProviderWizard;
	}

	/**
	 * The wizard argument is only stored; the title, description and banner image are fixed here
	 * for every instance.
	 */
	public DataProviderTypeSelectionPage(String pageName,
			NewDataProviderWizard newResultDataTypeWizard) {
		super(pageName);
		this.newDataProviderWizard = newResultDataTypeWizard;
		setTitle("DataProvider");
		setDescription("Select DataProvider type.");
		setImageDescriptor(DoradoImages.getImageDescriptor("dataproviderWizard"));
	}

	public void createControl(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		
		Composite container = new Composite(composite, SWT.NONE);
		
		layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		
		container.setLayout(layout);
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label dataProviderTypeLabel = new Label(container, SWT.NONE);
		dataProviderTypeLabel.setText("Dataprovider type:");
		gd = new GridData(GridData.BEGINNING);
		dataProviderTypeLabel.setLayoutData(gd);
		
		// Read-only, so the user can pick only the listed entries; one entry goes in at index 0
		// and none is preselected.
		Combo combo = new Combo(container, SWT.BORDER | SWT.READ_ONLY);
		combo.add("direct", 0);
		gd = new GridData(GridData.FILL_BOTH);
		combo.setEnabled(true);
		combo.setLayoutData(gd);
		combo.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// Copies the chosen entry's text into the page field on every selection.
				setSelectedValue(((Combo)e.widget).getText());
			}

			private void setSelectedValue(String value) {
				setDataProviderType(value);
			}

			public void widgetDefaultSelected(SelectionEvent e) {

				
			}
			
		});
		
		// Registers the outer composite as the page control, which WizardPage needs before the
		// page can be shown.
		setControl(composite);
		
	}

	public String getDataProviderType() {
		return dataProviderType;
	}

	public void setDataProviderType(String dataProviderType) {
		this.dataProviderType = dataProviderType;
	}


}
