package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcContext;
import com.brivavia.ide.addon.jdbc.model.Table;

import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * Context of the Table wizard: the attributes of the database table picked on page 1
 * (namespace, tableName, remarks) and the columns page 2 read for it.
 */
class InternalContext extends AbstractJdbcContext {
	private Map<String, String> tableObject;
	private Table output;

	public InternalContext(IAdaptable adapter, EObject eObject, boolean isCreate) {
		super(adapter, eObject, isCreate);
	}

	public Map<String, String> getTableObject() {
		return tableObject;
	}

	public void setTableObject(Map<String, String> tableObject) {
		this.tableObject = tableObject;
	}

	public Table getOutput() {
		return output;
	}

	public void setOutput(Table output) {
		this.output = output;
	}
}
