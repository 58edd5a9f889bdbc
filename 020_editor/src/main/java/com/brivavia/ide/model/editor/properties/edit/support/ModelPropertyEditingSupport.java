/*
 * Supplies the cell editors used to edit model property values in the property tree, and maps the
 * element read and write calls onto the inherited value accessors. Each editor factory casts the
 * inherited viewer to TreeViewer and places the new editor on its tree with a border style. The
 * viewer given to the constructor must therefore be a TreeViewer, or these methods throw
 * ClassCastException. HQL features get a dialog editor of their own, and every other feature falls
 * back to the inherited factory.
 */
package com.brivavia.ide.model.editor.properties.edit.support;

import com.brivavia.ide.common.editor.properties.edit.celleditor.TextAndEntityEditorCellEditor;
import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.model.editor.properties.edit.celleditor.HqlTextDialogCellEditor;
import com.brivavia.ide.model.editor.properties.edit.celleditor.TextAndModelElementDialogCellEditor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;

public class ModelPropertyEditingSupport extends DoradoPropertyValueEditingSupport {

	public ModelPropertyEditingSupport(IAdaptable adapter, ISelection selection, Viewer viewer) {
		super(adapter, selection, viewer);
	}

	/**
	 * Unlike the HQL editor below, this editor also receives the adapter, and the feature name is
	 * passed to it unchanged.
	 */
	public CellEditor getTextAndModelElementDialogCellEditor(EObject object, Object value, String feature) {
		return new TextAndModelElementDialogCellEditor(this, adapter, ((TreeViewer) viewer).getTree(), SWT.BORDER, object, value, feature);
	}

	@Override
	public CellEditor getTextAndElementDialogCellEditor(EObject object, Object value, String feature) {
		// Only features that are a trailing part of "hql" get the HQL dialog editor; all others
		// use the inherited editor. A null feature throws here.
		if ("hql".endsWith(feature)) {
			// For example, "hql", "ql" and "l" all match, while "HQL" does not, because endsWith
			// is case-sensitive.
			return new HqlTextDialogCellEditor(this, ((TreeViewer) viewer).getTree(), SWT.BORDER, object, value, feature);
		}
		return super.getTextAndElementDialogCellEditor(object, value, feature);
	}

	/**
	 * The id argument is ignored and the call is delegated to the two-argument overload, so both
	 * overloads build the same kind of editor.
	 */
	public CellEditor getTextAndModelEditorCellEditor(EObject eObject, Object value, String id) {
		return getTextAndModelEditorCellEditor(eObject, value);
	}

	public CellEditor getTextAndModelEditorCellEditor(EObject eObject, Object value) {
		return new TextAndEntityEditorCellEditor(this, adapter, ((TreeViewer) viewer).getTree(), SWT.BORDER, eObject, value);
	}

	/**
	 * Element writes go to the inherited setValue, and getElementValue below reads through
	 * getValue, so both accessors are exposed under element-value names.
	 */
	@Override
	public void setElementValue(final Object element, final Object value) {
		setValue(element, value);
	}

	public Object getElementValue(final Object element) {
		return getValue(element);
	}
}
