/*
 * Edits an icon class as text; its button opens DoradoIconClassTextWizardPage as a dialog on the
 * cell's shell and returns the text chosen there.
 */
package com.brivavia.ide.common.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;
import com.brivavia.ide.common.editor.wizard.page.DoradoIconClassTextWizardPage;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Text with a button that picks an icon class from the icon page.
 */
public class TextAndIconClassDialogCellEditor extends TextDialogCellEditor {

	public TextAndIconClassDialogCellEditor(IDoradoEditingSupport support, Composite parent, int style, EObject object,
			Object element, String featureName) {
		super(support, parent, style, object, element, featureName);
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		DoradoIconClassTextWizardPage dialog = new DoradoIconClassTextWizardPage(cellEditorWindow.getShell());
		// The page starts on the current value, or on an empty text when there is none, so
		// reopening it shows what is already set.
		dialog.setTextValue(value == null ? "" : value.toString());
		// Cancel gives null instead of the page's text.
		return dialog.open() == Window.OK ? dialog.getTextValue() : null;
	}

	protected Label createLabel(Composite parent) {
		Label label = super.createLabel(parent);
		label.setImage(DoradoImages.getImage("Browse"));
		return label;
	}
}
