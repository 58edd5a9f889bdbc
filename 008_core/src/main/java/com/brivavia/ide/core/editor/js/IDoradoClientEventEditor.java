package com.brivavia.ide.core.editor.js;

import com.brivavia.dorado.idesupport.model.ClientEvent;

import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Editor for one client event: it holds the ClientEvent being edited, the EObject it belongs to,
 * and the owning editor part.
 */
public interface IDoradoClientEventEditor extends ITextEditor {
	public ClientEvent getClientEventItem();
	
	public void setClientEventItem(ClientEvent clientEventItem);
	
	/**
	 * 刷新编辑器
	 */
	public void refresh();

	public void setEObject(EObject newEObject);
	public EObject getEObject();
	public void setSelectionToViewer(Collection<?> collection);
	public IAdaptable getEditorPart();
	public void setEditorPart(IAdaptable editorPart);
}
