package com.brivavia.ide.model.editor.xml;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;

/**
 * Resource of a DB model (dbm) file; it reads like a model file, through the JDBC add-on's rules.
 */
public class DBModelXMLResourceImpl extends ModelXMLResourceImpl {

	public DBModelXMLResourceImpl() {
	}

	public DBModelXMLResourceImpl(URI uri) {
		super(uri);
	}

	public DBModelXMLResourceImpl(IAdaptable adapter) {
		super(adapter);
	}
}
