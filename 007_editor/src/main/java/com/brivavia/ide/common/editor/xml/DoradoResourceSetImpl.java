package com.brivavia.ide.common.editor.xml;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Resource set that makes every resource with the factory of getResourceFactory, which
 * subclasses give; without one the registry decides.
 */
public class DoradoResourceSetImpl extends ResourceSetImpl {
	protected IAdaptable adapter;

	public DoradoResourceSetImpl(IAdaptable adapter) {
		this.adapter = adapter;
	}

	protected Resource.Factory getResourceFactory() {
		return null;
	}

	@Override
	public Resource createResource(URI uri, String contentType) {
		Resource.Factory factory = getResourceFactory();
		if (factory == null) {
			return super.createResource(uri, contentType);
		}
		Resource resource = factory.createResource(uri);
		getResources().add(resource);
		return resource;
	}
}
