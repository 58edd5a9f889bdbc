/*
 * Resource set that differs from its parent only in supplying a DB model resource factory built
 * from the inherited adapter field.
 */
package com.brivavia.ide.addon.jdbc.xml;

import com.brivavia.ide.common.editor.xml.DoradoResourceSetImpl;
import com.brivavia.ide.model.editor.xml.DBModelResourceFactoryImpl;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.resource.Resource;

public class DBModelResourceSetImpl extends DoradoResourceSetImpl {
	public DBModelResourceSetImpl(IAdaptable adapter) {
		super(adapter);
	}
	/**
	 * Each call builds a new factory rather than reusing one.
	 */
	protected Resource.Factory getResourceFactory() {
		return new DBModelResourceFactoryImpl(adapter);
	}
}
