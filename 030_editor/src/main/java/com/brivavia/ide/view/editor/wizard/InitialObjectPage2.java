/*
 * Wizard page with two combos: one holds model objects named by the owning NewViewWizard, the
 * other holds XML encodings parsed from a whitespace-separated resource string. A single modify
 * listener reruns validatePage after each edit. The page completes only when the object text maps
 * back to a known name and the encoding text is one of the parsed choices. getInitialObjectName
 * and getEncoding read the combos, so createControl must run before them.
 */
package com.brivavia.ide.view.editor.wizard;

import com.brivavia.ide.view.editor.ViewEditorPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public final class InitialObjectPage2 extends WizardPage {

	protected Combo initialObjectField;

	protected List encodings;

	protected Combo encodingField;

	/**
	 * One listener instance serves both combos and calls back into validatePage on every text
	 * change.
	 */
	protected ModifyListener validator = new PageValidationListener2(this);

	private NewViewWizard viewWizard;

	public InitialObjectPage2(NewViewWizard viewWizard, String pageId) {
		super(pageId);
		this.viewWizard = viewWizard;
	}

	public final void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 12;
		composite.setLayout(layout);

		GridData d = new GridData();
		d.verticalAlignment = GridData.FILL;
		d.grabExcessVerticalSpace = true;
		d.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(d);

		Label initialObjectLabel = new Label(composite, SWT.LEFT);
		initialObjectLabel.setText(ViewEditorPlugin.INSTANCE
				.getString("_UI_ModelObject"));
		d = new GridData();
		d.horizontalAlignment = GridData.FILL;
		initialObjectLabel.setLayoutData(d);

		initialObjectField = new Combo(composite, SWT.BORDER);
		d = new GridData();
		d.horizontalAlignment = GridData.FILL;
		d.grabExcessHorizontalSpace = true;
		initialObjectField.setLayoutData(d);
		// Each entry shows its label rather than its raw name; getInitialObjectName reverses this
		// by comparing labels.
		for (Iterator i = viewWizard.getInitialObjectNames().iterator(); i
				.hasNext();) {
			initialObjectField.add(getLabel((String) i.next()));
		}
		// When exactly one object is offered it is preselected, so the user need not pick it.
		if (initialObjectField.getItemCount() == 1) {
			initialObjectField.select(0);
		}
		initialObjectField.addModifyListener(validator);

		Label encodingLabel = new Label(composite, SWT.LEFT);
		encodingLabel.setText(ViewEditorPlugin.INSTANCE
				.getString("_UI_XMLEncoding"));
		d = new GridData();
		d.horizontalAlignment = GridData.FILL;
		encodingLabel.setLayoutData(d);

		encodingField = new Combo(composite, SWT.BORDER);
		d = new GridData();
		d.horizontalAlignment = GridData.FILL;
		d.grabExcessHorizontalSpace = true;
		encodingField.setLayoutData(d);
		for (Iterator i = getEncodings().iterator(); i.hasNext();) {
			encodingField.add((String) i.next());
		}
		// The first parsed encoding is the default; Combo.select ignores an index that is out of
		// range, so an empty list leaves the field blank.
		encodingField.select(0);
		encodingField.addModifyListener(validator);

		// Sets the starting completion state before any edit has fired the validator.
		setPageComplete(validatePage());
		setControl(composite);
	}

	/**
	 * The encoding must match a parsed entry exactly, since contains uses equals, so a typed value
	 * outside the list leaves the page incomplete.
	 */
	protected final boolean validatePage() {
		return getInitialObjectName() != null
				&& getEncodings().contains(encodingField.getText());
	}

	@Override
	public final void setVisible(boolean visible) {
		super.setVisible(visible);
		// On showing, focus goes to the field that still needs input: the encoding combo if the
		// object is preselected, otherwise the object combo.
		if (visible) {
			if (initialObjectField.getItemCount() == 1) {
				initialObjectField.clearSelection();
				encodingField.setFocus();
			} else {
				encodingField.clearSelection();
				initialObjectField.setFocus();
			}
		}
	}

	/**
	 * Returns the first name whose label equals the combo text, or null when none does.
	 */
	public final String getInitialObjectName() {
		String label = initialObjectField.getText();
		for (Iterator i = viewWizard.getInitialObjectNames().iterator(); i
				.hasNext();) {
			String name = (String) i.next();
			if (getLabel(name).equals(label)) {
				return name;
			}
		}
		return null;
	}

	public final String getEncoding() {
		return encodingField.getText();
	}

	protected final String getLabel(String name) {
		return "";
	}

	/**
	 * Parses the resource string once and caches the result in encodings, so later calls return
	 * the same list.
	 */
	protected final Collection getEncodings() {
		if (encodings == null) {
			encodings = new ArrayList();
			for (StringTokenizer stringTokenizer = new StringTokenizer(
					ViewEditorPlugin.INSTANCE
							.getString("_UI_XMLEncodingChoices")); stringTokenizer
					.hasMoreTokens();) {
				encodings.add(stringTokenizer.nextToken());
			}
		}
		return encodings;
	}

}
