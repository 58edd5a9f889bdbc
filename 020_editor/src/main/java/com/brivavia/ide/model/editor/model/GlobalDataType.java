/*
 * Mutable holder for a single object, with no type checks.
 */
package com.brivavia.ide.model.editor.model;

public class GlobalDataType {
	Object object;
	public Object getObject() {
		return object;
	}
	public void setObject(Object object) {
		this.object = object;
	}
}
