/*
 * Delete-line action for the decorated client-event editor that also keeps the editor under its
 * concrete type.
 */
package com.brivavia.ide.event.editor.actions;

import com.brivavia.ide.event.editor.DoradoDecoratedTextEditor;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.DeleteLineAction;

public class ClientEventDeleteLineAction extends DeleteLineAction{
	DoradoDecoratedTextEditor doradoDecoratedTextEditor;
	public ClientEventDeleteLineAction(ResourceBundle bundle, String prefix, DoradoDecoratedTextEditor editor, int type, boolean copyToClipboard) {
		super(bundle, prefix, editor, type, copyToClipboard);
		doradoDecoratedTextEditor=editor;
	}
	
	/**
	 * Kept as an override point only; whether the input may be edited is still decided entirely by
	 * DeleteLineAction.
	 */
	protected boolean validateEditorInputState() {
		return super.validateEditorInputState();
	}

}
