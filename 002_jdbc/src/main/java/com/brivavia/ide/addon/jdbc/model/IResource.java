/*
 * EMF model object that pairs a Spring Resource with a path string, each with its own getter and
 * setter.
 */
package com.brivavia.ide.addon.jdbc.model;

import org.eclipse.emf.ecore.EObject;
import org.springframework.core.io.Resource;

public interface IResource extends EObject {
	Resource getSpringResource();
	void setSpringResource(Resource resource);

	String getPath();
	void setPath(String path);
}
