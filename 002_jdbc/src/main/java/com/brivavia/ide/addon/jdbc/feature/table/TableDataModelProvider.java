package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc.feature.sqlView.SqlViewDataModelProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * Data model provider of the Table wizard; it replaces the edited object like the SqlView one.
 */
public class TableDataModelProvider extends SqlViewDataModelProvider {
	public TableDataModelProvider(IAdaptable adapter, EObject object) {
		super(adapter, object);
	}
}
