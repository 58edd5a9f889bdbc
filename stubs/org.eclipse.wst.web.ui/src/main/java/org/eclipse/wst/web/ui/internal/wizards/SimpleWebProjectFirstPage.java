// Stand-in for WTP's org.eclipse.wst.web.ui.internal.wizards.SimpleWebProjectFirstPage (not served by any
// registry on this platform): the first page of a new web project: name, location, context root and web
// root folder, bound to the creation data model.
package org.eclipse.wst.web.ui.internal.wizards;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.componentcore.datamodel.properties.IFacetProjectCreationDataModelProperties;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

/** First page of the new web project wizard. */
public class SimpleWebProjectFirstPage extends DataModelWizardPage implements IFacetProjectCreationDataModelProperties {
	public SimpleWebProjectFirstPage(IDataModel model, String pageName) {
		super(model, pageName);
		setTitle("Web Project");
		setDescription("Create a web project: its name, location and folders.");
	}

	protected String[] getValidationPropertyNames() {
		return new String[] { FACET_PROJECT_NAME, USER_DEFINED_LOCATION, CONTEXT_ROOT, CONTENT_DIR };
	}

	/** A three-column grid: label, field, button; subclasses may add rows. */
	protected Composite createTopLevelComposite(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayout(new GridLayout(3, false));
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		synchHelper.synchText(text(top, "Project name:"), FACET_PROJECT_NAME, null);
		final Button useDefault = new Button(top, SWT.CHECK);
		useDefault.setText("Use default location");
		useDefault.setSelection(true);
		useDefault.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		final Text location = text(top, "Location:");
		final Button browse = new Button(top, SWT.PUSH);
		browse.setText("Browse...");
		((GridData) location.getLayoutData()).horizontalSpan = 1;
		location.setEnabled(false);
		browse.setEnabled(false);
		synchHelper.synchText(location, USER_DEFINED_LOCATION, null);
		useDefault.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean custom = !useDefault.getSelection();
				location.setEnabled(custom);
				browse.setEnabled(custom);
				if (!custom)
					model.setStringProperty(USER_DEFINED_LOCATION, "");
			}
		});
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(getShell());
				dialog.setFilterPath(location.getText());
				String dir = dialog.open();
				if (dir != null)
					model.setStringProperty(USER_DEFINED_LOCATION, dir);
			}
		});
		synchHelper.synchText(text(top, "Context root:"), CONTEXT_ROOT, null);
		synchHelper.synchText(text(top, "Web root folder:"), CONTENT_DIR, null);
		return top;
	}

	/** A label and a text field spanning the other two columns of the page's grid. */
	protected Text text(Composite parent, String label) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return text;
	}
}
