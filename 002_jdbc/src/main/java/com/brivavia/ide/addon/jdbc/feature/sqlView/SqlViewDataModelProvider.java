/*
 * Data model provider for the SqlView wizard that registers one extra property, MODEL_NAME, and
 * supplies the finish operation. Once the base operation succeeds, the operation reads the EObject
 * stored under that property. If that object differs from the one the provider was built with, it
 * replaces the original in the original's container. The replacement is an EMF ReplaceCommand run
 * on the editing domain's command stack, so it is recorded there like other edits.
 */
package com.brivavia.ide.addon.jdbc.feature.sqlView;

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

public class SqlViewDataModelProvider extends DoradoDataModelProvider {
    public static final String MODEL_NAME = "jdbcSqlViewModel";  //$NON-NLS-1$
    private IAdaptable adapter;
    private EObject object;

    public SqlViewDataModelProvider(IAdaptable adapter, EObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
	public Set<String> getPropertyNames() {
        // Adds to the inherited property set rather than replacing it, so the base properties stay
        // defined.
        Set<String> names = super.getPropertyNames();
        names.add( MODEL_NAME );
        return names;
    }

    @Override
	public IDataModelOperation getDefaultOperation() {
        return new DoradoDataModelOperation( getDataModel() ) {
            @Override
			public IStatus execute( IProgressMonitor monitor, IAdaptable info ) throws ExecutionException {
                IStatus status = super.execute( monitor, info );
                // Compared by identity with OK_STATUS; any other status object skips the
                // replacement.
                if( OK_STATUS == status  ) {
                    EObject newObject = ( EObject )getDataModel().getProperty(MODEL_NAME);
                    // Null, or the very same object, means nothing new was produced or the
                    // original was edited in place, so nothing is replaced. Otherwise the original
                    // object must have a container, and the adapter must supply an EditingDomain.
                    if( newObject != object && newObject != null ) {
                    	EObject containerObject = object.eContainer();
                    	EStructuralFeature feature = DoradoECoreUtils.getFeature(containerObject, newObject);
                        Collection<EObject> collection = new ArrayList<EObject>( 1 );
                        collection.add( newObject );
                        EditingDomain editingDomain = (EditingDomain) adapter.getAdapter(EditingDomain.class);
                        Command command = ReplaceCommand.create(editingDomain, containerObject, feature, object, collection );
                        editingDomain.getCommandStack().execute( command );
                    }
                }
                return status;
            }
        };
    }
}
