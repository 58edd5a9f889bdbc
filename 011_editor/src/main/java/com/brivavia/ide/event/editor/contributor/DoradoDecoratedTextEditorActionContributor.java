/*
 * Action-bar contributor for the decorated text editor: when a part becomes active, it resolves
 * that part to an ITextEditor and enables or disables the editor's Format action according to
 * whether the editor is editable.
 */
package com.brivavia.ide.event.editor.contributor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.editors.text.TextEditorActionContributor;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

public class DoradoDecoratedTextEditorActionContributor extends TextEditorActionContributor {
	public static final String CODE_FORMAT_ACTION_ID = "com.brivavia.ide.event.editor3.format";
	protected TextEditorAction formatDocument = null;
	private IAdaptable editorPart;
	
	public void contributeToMenu(IMenuManager menu) {
		super.contributeToMenu(menu);
	} 
	
	public void setActiveEditor (IEditorPart part) {		
		super.setActiveEditor(part);
		// The returned action bars are not used here.
		getActionBars();	
		//设置可操作的文档为当前的文档
		ITextEditor textEditor = getTextEditor(part);
		if (textEditor != null) {	
			// Other text editors (the Source page) have no "Format" action; it is then left alone.
			formatDocument = (TextEditorAction)textEditor.getAction("Format");
			if (formatDocument != null) formatDocument.setEnabled(textEditor.isEditable());
		}		
	}
	
	/**
	 * A part that is itself an ITextEditor is used directly; otherwise the part is asked for an
	 * adapter. Returns null for a null part, or for a part that offers no adapter.
	 */
	protected ITextEditor getTextEditor(IEditorPart editor) {
		ITextEditor textEditor = null;
		if (editor instanceof ITextEditor)
			textEditor = (ITextEditor) editor;

		if (textEditor == null && editor != null)
			textEditor = (ITextEditor) editor.getAdapter(ITextEditor.class);

		return textEditor;
	}
}
