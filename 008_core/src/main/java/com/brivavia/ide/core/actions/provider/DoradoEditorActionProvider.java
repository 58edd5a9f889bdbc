/*
 * Action provider that wraps an IAdaptable editor and answers adapter lookups through it; its
 * notify message, title and image are all null.
 */
package com.brivavia.ide.core.actions.provider;

import com.brivavia.ide.internal.actions.provider.IDoradoActionProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorPart;

@SuppressWarnings("rawtypes")
public class DoradoEditorActionProvider implements IDoradoActionProvider {

	IAdaptable editorPart;
	public DoradoEditorActionProvider(){		
	}
	public DoradoEditorActionProvider(IAdaptable editorPart) {
		this.editorPart = editorPart;
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Asking for IEditorPart returns the wrapped object itself rather than one of its
		// adapters.
		if(adapter == IEditorPart.class){
			return getEditorPart();
		}
		// Any other type is passed to the wrapped editor, so the no-arg constructor leaves
		// editorPart null and this call then fails.
		return getEditorPart().getAdapter(adapter);
	}

	public IAdaptable getEditorPart() {
		return editorPart;
	}

	@Override
	public String getNotifyMessage() {	
		return null;
	}

	@Override
	public String getNotifyTitle() {
		return null;
	}

	@Override
	public Image getNotifyImage() {
		return null;
	}
	
	

}
