package com.brivavia.ide.model.editor.xml;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * Makes model resources that read through the rules of the given editor or project.
 */
public class ModelResourceFactoryImpl extends ResourceFactoryImpl {
	protected IAdaptable adapter;

	public ModelResourceFactoryImpl(IAdaptable adapter) {
		this.adapter = adapter;
	}

	@Override
	public Resource createResource(URI uri) {
		ModelXMLResourceImpl resource = new ModelXMLResourceImpl(uri);
		resource.setInput(adapter);
		return resource;
	}
}
