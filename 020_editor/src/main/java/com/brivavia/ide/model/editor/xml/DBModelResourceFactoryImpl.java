package com.brivavia.ide.model.editor.xml;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * Makes DB model resources that read through the rules of the given editor or project.
 */
public class DBModelResourceFactoryImpl extends ResourceFactoryImpl {
	protected IAdaptable adapter;

	public DBModelResourceFactoryImpl(IAdaptable adapter) {
		this.adapter = adapter;
	}

	@Override
	public Resource createResource(URI uri) {
		DBModelXMLResourceImpl resource = new DBModelXMLResourceImpl(uri);
		resource.setInput(adapter);
		return resource;
	}
}
