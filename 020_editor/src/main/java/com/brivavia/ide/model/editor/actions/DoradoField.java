/*
 * Pairs a JDT field with the label taken from its PropertyDef annotation. The label stays null
 * until it is set, and the field can be replaced.
 */
package com.brivavia.ide.model.editor.actions;

import org.eclipse.jdt.core.IField;

public class DoradoField{
	private IField field;
	private String annotationLabel;
	
	public DoradoField(IField field){
		this.field = field;
	}
	
	public String getAnnotationLabel() {
		return annotationLabel;
	}
	public void setAnnotationLabel(String annotationLabel) {
		this.annotationLabel = annotationLabel;
	}

	public IField getField() {
		return field;
	}

	public void setField(IField field) {
		this.field = field;
	}
	
}
