package com.brivavia.ide.model.editor.model;

/**
 * A named tree item of the selection pages that wraps a model element (an EObject), e.g. a
 * DataType found in a model file on the class path.
 */
public class DoradoModel implements IDoradoModel {
	private String name;
	private Object object;

	public DoradoModel() {
	}

	public DoradoModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
