/*
 * Supplies the property tree with cell editors for entity-related values. Each editor is built on
 * the tree control of the viewer passed to the constructor, so that viewer must be a TreeViewer.
 * Features whose name ends in "hql" get an HQL text dialog editor, and other text-and-element
 * features fall back to the parent class. setElementValue and getElementValue expose the protected
 * value accessors to outside callers.
 */
package com.brivavia.ide.view.editor.properties.layout;

import com.brivavia.ide.common.editor.properties.edit.celleditor.TextAndEntityEditorCellEditor;
import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.model.editor.properties.edit.celleditor.HqlTextDialogCellEditor;
import com.brivavia.ide.view.editor.properties.celleditor.ModelElementCellEditor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;

public final class EntityTextEditingSupport extends
		DoradoPropertyValueEditingSupport {

	/**
	 * 构造函数
	 */
	public EntityTextEditingSupport(IAdaptable adaptable, ISelection selection,
			Viewer viewer) {
		super(adaptable, selection, viewer);
	}

	/**
	 * Adds no behaviour of its own and hands the value straight to the parent's setValue.
	 */
	@Override
	protected final void setValue(Object element, Object value) {
		super.setValue(element, value);
	}

	@Override
	public final CellEditor getTextAndElementDialogCellEditor(EObject eObject,
			Object element, String featureName) {
		// The test is case-sensitive: a feature named "hql" or "queryhql" matches, but "countHql"
		// does not and goes to the parent.
		if (featureName.endsWith("hql")) {
			return new HqlTextDialogCellEditor(this,
					((TreeViewer) viewer).getTree(), SWT.BORDER, eObject, element,
					featureName);
		}
		return super.getTextAndElementDialogCellEditor(eObject, element,
				featureName);
	}

	public final CellEditor getTextAndModelElementDialogCellEditor(
			EObject eObject, Object element, String featureName) {
		// Unlike the HQL editor, this editor also receives the adapter field.
		return new ModelElementCellEditor(this, adapter, ((TreeViewer) viewer)
				.getTree(), SWT.BORDER, eObject, element, featureName);
	}

	public final CellEditor getTextAndModelEditorCellEditor(EObject eObject,
			Object element, String editorType) {
		// The editorType argument is ignored, so both overloads build the same
		// TextAndEntityEditorCellEditor.
		return getTextAndModelEditorCellEditor(eObject, element);		
	}

	public final CellEditor getTextAndModelEditorCellEditor(EObject eObject,
			Object element) {
		return new TextAndEntityEditorCellEditor(this, adapter, ((TreeViewer) viewer)
				.getTree(), SWT.BORDER, eObject, element);
	}
	
	public final void setElementValue(Object element, Object value) {
		setValue(element, value);
	}

	public final Object getElementValue(Object element) {
		return getValue(element);
	}

	public final CellEditor getTextAndJdbcServiceCellEditor(EObject eObject,
			Object element, String editorType) {
		// JDBC service editing reuses the model-element dialog editor, with editorType passed
		// where the feature name is expected.
		return getTextAndModelElementDialogCellEditor(eObject, element,
				editorType);
	}
}
