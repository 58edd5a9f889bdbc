/*
 * Declares what a multi-page editor exposes to its pages and views: the editor selection,
 * selections for the page and two property sheets, page lookup by index with fixed indexes for the
 * entities, events and properties pages, the project, and the current ClientEvent item. It extends
 * IAdaptable, so callers can also ask it for other adapters by class.
 */
package com.brivavia.ide.core.editor;

import com.brivavia.dorado.idesupport.model.ClientEvent;

import java.util.Collection;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

public interface IDoradoEditorSelectionProvider extends IAdaptable {
	
	public void setEditorSelection(ISelection selection);
	
	public ISelection getEditorSelection();
	
	public void setEditorPageSelection(Collection<?> collection);
	
	public void setEditorPropertySheetPageSelection(Object object);
	
	public Object getEditorPropertySheetPageSelection();
	
	public void setEntityEditorPagePropertySheetPageSelection(Object object);
	
	public Object getEntityEditorPagePropertySheetPageSelection();
	
	public IEditorPart getPageEditor(int pageindex);
	
	public IEditorPart getActivePageEditor();
	
	public int getActivePageIndex();
	
	public void setActivePageEditor(int pageindex);
	
	public int getEntitiesPageIndex();

	public int getEventsPageIndex();

	public int getPropertiesPageIndex();
	
	public IProject getProject();
	
	public ClientEvent getClientEventItem();
	
	public void setClientEventItem(ClientEvent event);
}
