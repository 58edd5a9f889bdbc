/*
 * Contract for an element with a name and one attached object.
 */
package com.brivavia.ide.model.editor.model;

public interface IDoradoModel {	
	
	public String getName();
	
	public void setName(String name);
	
	public Object getObject();
	
	public void setObject(Object object);
	
}
