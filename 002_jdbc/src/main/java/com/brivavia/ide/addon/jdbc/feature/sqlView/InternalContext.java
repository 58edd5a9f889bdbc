/*
 * Shared state for one SqlView wizard run: the JDBC context built from adapter, target EObject and
 * create flag, plus a SqlView output the page fills and the column robot reads.
 */
package com.brivavia.ide.addon.jdbc.feature.sqlView;

import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcContext;
import com.brivavia.ide.addon.jdbc.model.SqlView;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

class InternalContext extends AbstractJdbcContext {
	private SqlView output;

    public InternalContext(IAdaptable adapter, EObject eObject, boolean isCreate) {
    	super(adapter, eObject, isCreate);
    }
    
    public SqlView getOutput() {
		return output;
	}
	public void setOutput(SqlView output) {
		this.output = output;
	}
}
