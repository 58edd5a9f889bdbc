package com.brivavia.ide.model.editor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree item for a model file (or a named group such as "base", "Jar", "Models") and the model
 * elements found in it.
 */
public class ModelFile {
	private String name;
	private List elements = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getElements() {
		return elements;
	}

	public void setElements(List elements) {
		this.elements = elements;
	}
}
