package com.brivavia.ide.view.editor.xml;

import com.brivavia.ide.model.editor.xml.ModelXMLResourceImpl;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;

/**
 * Resource of a view file, read through the rules of the view editor or project it is given.
 */
public class DoradoXmlResource extends ModelXMLResourceImpl {

	public DoradoXmlResource(URI uri) {
		super(uri);
	}

	public DoradoXmlResource(IAdaptable adapter) {
		super(adapter);
	}
}
