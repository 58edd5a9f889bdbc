/*
 * Wizard page with one read-only combo offering ResultDataType and ParameterDataType. A selection
 * listener copies the chosen text into dataTypeType, which the wizard reads through
 * getDataTypeType. Until an item is selected that value stays null. The page never calls
 * setPageComplete, so WizardPage's default completion state applies.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.view.editor.wizard.DataTypeWizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * 
 * Description: Dorado Datatype类型选择页
 */
public final class DataTypeTypePage extends WizardPage {
	private DataTypeWizard dataTypeWizard;
	/**
	 * Holds the text of the last selected item, or null before any selection; it is public and
	 * also reachable through the accessors.
	 */
	public String dataTypeType;

	public DataTypeTypePage(String pageName, DataTypeWizard wizard) {
		super(pageName);
		setTitle("DataType");
		setDescription("Select DataType type.");
		setImageDescriptor(DoradoImages
				.getImageDescriptor("dataproviderWizard"));
	}

	public final void createControl(Composite parent) {
		Composite topComposite = new Composite(parent, SWT.NONE);
		GridLayout topLayout = new GridLayout();
		topComposite.setLayout(topLayout);
		topComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		Composite projectComposite = new Composite(topComposite, SWT.NONE);
		// Two columns put the label and the combo side by side, with no extra margins.
		GridLayout projectLayout = new GridLayout(2, false);
		projectLayout.marginWidth = 0;
		projectLayout.marginHeight = 0;
		projectComposite.setLayout(projectLayout);
		projectComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Label projectLabel = new Label(projectComposite, SWT.NONE);
		projectLabel.setText("Datatype type:");
		projectLabel.setLayoutData(new GridData(GridData.BEGINNING));

		// READ_ONLY stops free typing, so a selection event can only report one of the two listed
		// entries.
		Combo dataTypeTypeCombo = new Combo(projectComposite, SWT.BORDER
				| SWT.READ_ONLY);
		// The explicit indices keep ResultDataType first and ParameterDataType second.
		dataTypeTypeCombo.add("ResultDataType", 0);
		dataTypeTypeCombo.add("ParameterDataType", 1);
		GridData projectItemData = new GridData(GridData.FILL_BOTH);
		dataTypeTypeCombo.setEnabled(true);
		dataTypeTypeCombo.setLayoutData(projectItemData);
		dataTypeTypeCombo
				.addSelectionListener(new DataTypeTypeSelectionListener(this));

		setControl(topComposite);
	}

	public final String getDataTypeType() {
		return dataTypeType;
	}

	public final void setDataTypeType(String dataTypeType) {
		this.dataTypeType = dataTypeType;
	}

}
