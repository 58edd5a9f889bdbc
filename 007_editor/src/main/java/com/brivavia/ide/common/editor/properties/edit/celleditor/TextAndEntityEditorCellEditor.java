/*
 * Edits an entity-typed value through TextDialogCellEditor, adding only the AddEntity image to its
 * button label.
 */
package com.brivavia.ide.common.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Text of an entity-typed value (pojo, any, collections) with a button that edits it in the
 * multi-line text wizard.
 */
public class TextAndEntityEditorCellEditor extends TextDialogCellEditor {
	protected IAdaptable adapter;

	public TextAndEntityEditorCellEditor(IDoradoEditingSupport support, IAdaptable adapter, Composite parent, int style,
			EObject object, Object element) {
		// The name passed on as the feature name is the element's EClass name when it is an
		// EObject and its string form otherwise, so a null element gives "null".
		super(support, parent, style, object, element, element instanceof EObject ? ((EObject) element).eClass().getName() : String.valueOf(element));
		this.adapter = adapter;
	}

	protected Label createLabel(Composite parent) {
		Label label = super.createLabel(parent);
		label.setImage(DoradoImages.getImage("AddEntity"));
		return label;
	}
}
