/*
 * Extends the JFace text cell editor with the editing support, feature name, edited object and
 * element, kept in protected fields; the two-argument constructor leaves all four null.
 */
package com.brivavia.ide.common.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;

/**
 * Single-line text editor of a property value; it knows the support, element and feature it
 * edits.
 */
public class TextCellEditor extends org.eclipse.jface.viewers.TextCellEditor {
	protected IDoradoEditingSupport support;
	protected String featureName;
	protected EObject eObject;
	protected Object element;

	public TextCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * featureName comes before style in this constructor, unlike the order used by
	 * TextDialogCellEditor.
	 */
	public TextCellEditor(IDoradoEditingSupport support, Composite parent, String featureName, int style, EObject eObject,
			Object element) {
		super(parent, style);
		this.support = support;
		this.featureName = featureName;
		this.eObject = eObject;
		this.element = element;
	}
}
