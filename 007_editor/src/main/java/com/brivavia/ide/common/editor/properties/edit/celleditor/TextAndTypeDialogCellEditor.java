/*
 * Edits a class name as text. Its button opens the JDT type selection dialog over the whole
 * workspace, covering classes and interfaces, with single selection.
 */
package com.brivavia.ide.common.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jdt.ui.IJavaElementSearchConstants;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Text with a button that picks a Java class of the workspace; the value is its qualified name.
 */
public class TextAndTypeDialogCellEditor extends TextDialogCellEditor {

	public TextAndTypeDialogCellEditor(IDoradoEditingSupport support, EObject object, Object element, Composite parent,
			int style) {
		// The feature name is null here; openDialogBox works from the current value alone.
		super(support, parent, style, object, element, null);
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		try {
			// The current value, or an empty text, becomes the dialog's initial filter.
			SelectionDialog dialog = JavaUI.createTypeDialog(cellEditorWindow.getShell(),
					PlatformUI.getWorkbench().getProgressService(), SearchEngine.createWorkspaceScope(),
					IJavaElementSearchConstants.CONSIDER_CLASSES_AND_INTERFACES, false,
					value == null ? "" : value.toString());
			if (dialog.open() == Window.OK && dialog.getResult().length > 0) {
				// '$' joins nested type names, so an inner class C of a.B yields "a.B$C", the form
				// used at runtime.
				return ((IType) dialog.getResult()[0]).getFullyQualifiedName('$');
			}
		} catch (JavaModelException e) {
			// A failure to build the dialog is printed and falls through to null, the same result
			// as cancel or an empty selection.
			e.printStackTrace();
		}
		return null;
	}

	protected Label createLabel(Composite parent) {
		Label label = super.createLabel(parent);
		label.setImage(DoradoImages.getImage("AddClass"));
		return label;
	}
}
