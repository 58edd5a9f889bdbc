/*
 * Opens the SqlView wizard on the given EObject with no data model; isEdit passes through, and
 * when it is false the wizard treats the object as new.
 */
package com.brivavia.ide.addon.jdbc.feature.sqlView;

import com.brivavia.ide.addon.jdbc.feature.action.AbstractOpenWizardAction;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public class Wizard_SqlView_OpenAction extends AbstractOpenWizardAction {
    protected IDoradoDataModelWizard createWizard( IAdaptable adapter, EObject eQuery, boolean isEdit) {
        return new Wizard_SqlView( adapter, eQuery, null, isEdit);
    }
}
