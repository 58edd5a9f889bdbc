/*
 * Offers a button that opens EnumElementSelectWizard over the given enumValues and returns the
 * picked text as the new value. The wizard also receives the adapter, the edited object and the
 * feature name.
 */
package com.brivavia.ide.common.editor.properties.edit.celleditor;

import com.brivavia.ide.common.editor.properties.edit.support.IDoradoEditingSupport;
import com.brivavia.ide.common.editor.wizard.EnumElementSelectWizard;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.jface.DoradoWizardDialog;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

/**
 * Text with a button that picks the value from a long list of choices in a wizard.
 */
public class TextAndEnumElementDialogCellEditor extends TextDialogCellEditor {
	protected IAdaptable adapter;
	/**
	 * The choices shown by the wizard, handed to it each time the dialog opens.
	 */
	protected String[] enumValues;

	public TextAndEnumElementDialogCellEditor(IAdaptable adapter, IDoradoEditingSupport support, Composite parent, int style,
			EObject object, Object element, String featureName, String[] enumValues) {
		super(support, parent, style, object, element, featureName);
		this.adapter = adapter;
		this.enumValues = enumValues;
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		EnumElementSelectWizard wizard = new EnumElementSelectWizard(adapter, object, featureName, enumValues);
		// The dialog is parented on the active workbench window's shell rather than on the cell's
		// own shell.
		DoradoWizardDialog dialog = new DoradoWizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// OK yields the wizard's selection text; cancel yields null.
		return dialog.open() == Window.OK ? wizard.getSelectionText() : null;
	}

	protected Label createLabel(Composite parent) {
		Label label = super.createLabel(parent);
		label.setImage(DoradoImages.getImage("AddEnum"));
		return label;
	}
}
