/*
 * A layout's type name plus the inherited style list it configures.
 */
package com.brivavia.ide.common.editor.util;

public class Layout extends LayoutConstraint {

	String type;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
