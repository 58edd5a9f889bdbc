package com.brivavia.ide.common.editor.properties.edit.celleditor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Text of an empty attribute (the id) with a button that fills in a free value: the element's
 * class name, uncapitalized, with the first number no other element of the file uses for that
 * attribute, e.g. "button1". Typed text is taken on Return or when the field loses focus.
 */
public class TextAndSetValueEditorCellEditor extends DialogCellEditor {
	protected IAdaptable adapter;
	protected EObject eObject;
	protected String featureName;
	private Text text;

	public TextAndSetValueEditorCellEditor(IAdaptable adapter, Composite parent, int style, EObject eObject, Object element) {
		super(parent, style);
		this.adapter = adapter;
		this.eObject = eObject;
		this.featureName = ((EAttribute) element).getName();
	}

	protected Control createContents(Composite cell) {
		text = new Text(cell, SWT.NONE);
		text.setFont(cell.getFont());
		text.addListener(SWT.DefaultSelection, e -> commit());
		text.addListener(SWT.FocusOut, e -> {
			if (!text.getText().equals(doGetValue() == null ? "" : doGetValue())) {
				commit();
			}
		});
		return text;
	}

	private void commit() {
		markDirty();
		doSetValue(text.getText());
		fireApplyEditorValue();
	}

	protected void updateContents(Object value) {
		if (text != null) {
			text.setText(value == null ? "" : value.toString());
		}
	}

	protected void doSetFocus() {
		text.setFocus();
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		Set used = new HashSet();
		for (Iterator i = EcoreUtil.getRootContainer(eObject).eAllContents(); i.hasNext();) {
			EObject o = (EObject) i.next();
			EStructuralFeature f = o.eClass().getEStructuralFeature(featureName);
			if (f != null && o.eGet(f) != null) {
				used.add(o.eGet(f).toString());
			}
		}
		String base = StringUtils.uncapitalize(eObject.eClass().getName());
		int n = 1;
		while (used.contains(base + n)) {
			n++;
		}
		return base + n;
	}
}
