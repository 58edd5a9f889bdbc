/*
 * Opens the composite-table wizard from an action, leaving the edit-mode choice to the caller.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.feature.action.AbstractOpenWizardAction;
import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public class Wizard_CompositeTable_OpenAction extends  AbstractOpenWizardAction{  
      
    @Override  
    protected IDoradoDataModelWizard createWizard(IAdaptable adapter,  
            EObject eQuery, boolean isEdit) {  
        // The data model argument is always null from here.
        return new  Wizard_CompositeTable(adapter, eQuery, null, isEdit);  
    }  
}
