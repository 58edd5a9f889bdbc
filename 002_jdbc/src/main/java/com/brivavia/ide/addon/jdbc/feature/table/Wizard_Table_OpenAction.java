/*
 * Supplies the wizard for the open-wizard action: a Wizard_Table built on the selected object with
 * no data model, passing isEdit through so the wizard's context receives its negation.
 */
package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc.feature.action.AbstractOpenWizardAction;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * Binds the selected Table to a database table again.
 */
public class Wizard_Table_OpenAction extends AbstractOpenWizardAction {
	protected IDoradoDataModelWizard createWizard(IAdaptable adapter, EObject eTable, boolean isEdit) {
		return new Wizard_Table(adapter, eTable, null, isEdit);
	}
}
