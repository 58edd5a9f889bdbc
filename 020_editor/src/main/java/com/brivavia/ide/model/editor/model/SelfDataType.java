package com.brivavia.ide.model.editor.model;

/**
 * Tree item "SELF": the element itself used as its own data type.
 */
public class SelfDataType extends DoradoModel {
	public SelfDataType() {
	}

	public SelfDataType(String name) {
		super(name);
	}
}
