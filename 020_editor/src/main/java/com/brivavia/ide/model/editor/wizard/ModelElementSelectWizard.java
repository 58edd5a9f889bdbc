/*
 * Lets the user pick model elements for one feature of an EObject through a single selection page.
 * addPages chooses that page from the object's EClass name and the feature name. canFinish reads
 * the page's current selection to enable Finish, and performFinish stores the final selection and
 * its type. Callers read these afterwards through getSelectionModelElements and
 * getSelectionModelElmentsType.
 */
package com.brivavia.ide.model.editor.wizard;

import com.brivavia.ide.common.editor.wizard.page.IDoradoMultiSelectionWizardPage;
import com.brivavia.ide.common.editor.wizard.page.IDoradoSelectionWizardPage;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.model.editor.model.ModelFile;
import com.brivavia.ide.model.editor.wizard.page.DataProviderSelectionPage;
import com.brivavia.ide.model.editor.wizard.page.DataResolverSelectionPage;
import com.brivavia.ide.model.editor.wizard.page.DataTypeSelectionPage;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public class ModelElementSelectWizard extends Wizard {
    protected Object selectionModelElements;
    protected String selectionModelElmentsType;
	protected IDoradoSelectionWizardPage selectionPage;
    protected EObject object; 
    protected IAdaptable adapter;
    protected String featureName;
    public ModelElementSelectWizard(IAdaptable adapter,EObject object,String featureName){
		this.adapter=adapter;
    	this.object=object;
    	this.featureName=featureName;
		// StringUtils.capitalize upper-cases only the first letter, so featureName "dataType"
		// gives the title "DataType".
		setWindowTitle(StringUtils.capitalize(featureName));
    }
    @Override
    public void createPageControls(Composite pageContainer) {
    	super.createPageControls(pageContainer);
    	// Runs after super.createPageControls so the page's controls already exist when traverse
    	// is called.
    	selectionPage.traverse();
    }	
	@Override
    public boolean performFinish() {
		// A multi-selection page reports its choices through getMutilSelectionObjects instead of
		// getSelectionObjects.
		if (selectionPage instanceof IDoradoMultiSelectionWizardPage){
			selectionModelElements = ((IDoradoMultiSelectionWizardPage)selectionPage).getMutilSelectionObjects();
		}else{
	    	selectionModelElements = selectionPage.getSelectionObjects();
		}
    	selectionModelElmentsType=selectionPage.getSelectionObjectsType();
    	return true;	
    }
	public String getSelectionModelElmentsType() {
		return selectionModelElmentsType;
	}
	public void setSelectionModelElements(List selectionModelElements) {
		this.selectionModelElements = selectionModelElements;
	}
	public EObject getObject() {
		return object;
	}
	public void setObject(EObject object) {
		this.object = object;
	}
	/**
	 * Overwrites selectionModelElements with the page's current selection and treats it as a List.
	 * Finish stays disabled while the list is empty or any entry is a ModelFile, and only then
	 * defers to the base checks.
	 */
	public boolean canFinish() {
    	selectionModelElements = selectionPage.getSelectionObjects();
    	if(((List)selectionModelElements).isEmpty()){
        	return false;
        }
        for(int i=0;i<((List)selectionModelElements).size();i++){
        	if (((List)selectionModelElements).get(i) instanceof ModelFile){
        		return false;
        	} 
        }
        return super.canFinish();
    }
	public void updateContainerButton(){
		getContainer().updateButtons();
	}
	/**
	 * Branches are tried in order, so a DataType or AutoForm object gets the data type page for
	 * any feature. Otherwise a DirectDataProvider's parent or a dataProvider feature gets the
	 * provider page, and dataResolver gets the resolver page.
	 */
	public void addPages() {
        if  (object.eClass().getName().equals("DataType")||
        		object.eClass().getName().equals("AutoForm")||
        		(object.eClass().getName().equals("DataGrid")&&featureName.equals("parent"))||
        		featureName.equals("dataType")||
        		featureName.equals("resultDataType")||
        		featureName.equals("parameterDataType")||
        		featureName.equals("dataPath")){
        			
            // Pages are named after the feature, e.g. featureName "dataPath" gives "dataPathPage".
            selectionPage = new DataTypeSelectionPage(featureName+"Page",this,adapter,object,featureName);
        }else if ((object.eClass().getName().equals("DirectDataProvider")&&featureName.equals("parent"))||
        		featureName.equals("dataProvider")){
        	selectionPage = new DataProviderSelectionPage(featureName+"Page",this,adapter,object,featureName);
	    }else if (featureName.equals("dataResolver")){
        	selectionPage = new DataResolverSelectionPage(featureName+"Page",this,adapter,object,featureName);
        }
        addPage(selectionPage);
    }
	public Object getSelectionModelElements() {
		return selectionModelElements;
	}
	public DoradoRulesConfig getConfig(){
		 // Looks the config up through the adapter given at construction and casts the result to
		 // DoradoRulesConfig.
		 return (DoradoRulesConfig)adapter.getAdapter(DoradoRulesConfig.class);
	}
}
