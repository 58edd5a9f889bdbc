/*
 * Data-model provider for editing a composite table. It registers the jdbcCompositeTableModel
 * property, and after the base operation succeeds it replaces the object it was built with by the
 * object stored in that property. The swap runs as a ReplaceCommand on the editing domain's
 * command stack, which it gets from the adapter.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.wizard.operation.DoradoDataModelOperation;
import com.brivavia.ide.core.wizard.provider.DoradoDataModelProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public class DataModelProvider_CompositeTable extends DoradoDataModelProvider{
	
	public static final String MODEL_NAME = "jdbcCompositeTableModel";
	
	private IAdaptable adapter;
	private EObject object;
	
	public DataModelProvider_CompositeTable(IAdaptable adapter,EObject object){
		this.adapter = adapter;
		this.object = object;
	}
	public Set<String> getPropertyNames(){
		// The inherited property names are kept and MODEL_NAME is added to them.
		Set<String> names = super.getPropertyNames();
		names.add(MODEL_NAME);
		return names;
	}
	public IDataModelOperation getDefaultOperation(){
		return new DoradoDataModelOperation(getDataModel()){
			public IStatus execute(IProgressMonitor monitor,IAdaptable info) throws ExecutionException{
				IStatus status = super.execute(monitor,info);
				// The status is compared by identity with OK_STATUS, so only that exact instance
				// leads to the replace.
				if(OK_STATUS == status){
					EObject newObject = (EObject)getDataModel().getProperty(MODEL_NAME);
					// Nothing is replaced when the property is null or still holds the original
					// object.
					if(newObject != object && newObject !=null){
						EObject containerObject = (EObject)object.eContainer();
						// The original object is swapped out of its container's feature and the
						// new one is put in its place. The feature is the one
						// DoradoECoreUtils.getFeature finds for the new object in that container.
						EStructuralFeature feature = DoradoECoreUtils.getFeature(containerObject,newObject);
						Collection<EObject> collection = new ArrayList<EObject>(1);
						collection.add(newObject);
						EditingDomain editingDomain = (EditingDomain)adapter.getAdapter(EditingDomain.class);
						Command command = ReplaceCommand.create(editingDomain,containerObject,feature,object,collection);
						editingDomain.getCommandStack().execute(command);
					}
				}
				return status;
			}
		};
	}

}
