/*
 * A wizard page with one read-only combo offering "ResultDataType" and "ParameterDataType".
 * Picking an entry stores its text, and the wizard reads it back through getDataTypeType. The
 * page's own code never changes its completion state.
 */
package com.brivavia.ide.model.editor.wizard.page;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.wizard.NewDataTypeWizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Chooses which inner DataType a DataProvider gets: its ResultDataType or its ParameterDataType.
 * The type stays null until an entry is picked.
 */
public class DataTypeTypeSelectionPage extends WizardPage {
	private NewDataTypeWizard newDataTypeWizard;
	public String dataTypeType;

	public DataTypeTypeSelectionPage(String pageName, NewDataTypeWizard newDataTypeWizard) {
		super(pageName);
		this.newDataTypeWizard = newDataTypeWizard;
		setTitle("DataType");
		setDescription("Select DataType type.");
		setImageDescriptor(DoradoImages.getImageDescriptor("dataproviderWizard"));
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		new Label(composite, SWT.NONE).setText("Datatype type:");
		// Because the combo is read-only, its text is always one of the two listed entries or
		// empty.
		final Combo combo = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		combo.add("ResultDataType", 0);
		combo.add("ParameterDataType", 1);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The stored value is the entry's text exactly as listed, for example
				// "ParameterDataType" after choosing the second entry.
				setDataTypeType(combo.getText());
			}
		});
		setControl(composite);
	}

	public String getDataTypeType() {
		return dataTypeType;
	}

	public void setDataTypeType(String dataTypeType) {
		this.dataTypeType = dataTypeType;
	}
}
