/*
 * EMF model object that carries a name, a type string and a single reference to an IResource.
 */
package com.brivavia.ide.addon.jdbc.model;

import org.eclipse.emf.ecore.EObject;

public interface JdbcNode extends EObject {
	String getName();
	void setName(String value);
	
	String getType();
	void setType(String value);
	
	IResource getResource();
	void setResource(IResource value);
}
