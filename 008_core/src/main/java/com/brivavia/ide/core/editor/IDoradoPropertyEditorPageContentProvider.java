/*
 * Gives a property editor page its EMF AdapterFactoryContentProvider, a content object and a
 * refresh hook.
 */
package com.brivavia.ide.core.editor;

import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

public interface IDoradoPropertyEditorPageContentProvider {
	public AdapterFactoryContentProvider getAdapterFactoryContentProvider();
	
	public Object getContent();
	
	public void refresh();
}
