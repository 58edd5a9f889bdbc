package com.brivavia.ide.view.editor.xml;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * Makes view resources that read through the rules of the given editor or project.
 */
public class XmlResourceFactory extends ResourceFactoryImpl {
	protected IAdaptable adapter;

	public XmlResourceFactory(IAdaptable adapter) {
		this.adapter = adapter;
	}

	@Override
	public Resource createResource(URI uri) {
		DoradoXmlResource resource = new DoradoXmlResource(uri);
		resource.setInput(adapter);
		return resource;
	}
}
