/*
 * GEF creation factory that hands back a preset object and type string, both null with the
 * no-argument constructor. Each getNewObject call returns the same stored instance rather than a
 * new one.
 */
package com.brivavia.ide.common.editor.palette;

import org.eclipse.gef.requests.CreationFactory;

public class DoradoCreationFactory implements CreationFactory {

	private Object object;
	private String type;
	
	public DoradoCreationFactory() {
		
	}
	public DoradoCreationFactory(Object object) {
		super();
		this.object = object;
	}
	
	public DoradoCreationFactory(Object object,String type) {
		this(object);
		this.type = type;
	}

	public Object getNewObject() {
		return object;
	}
	
	public Object getObjectType() {
		return type;
	}

}
