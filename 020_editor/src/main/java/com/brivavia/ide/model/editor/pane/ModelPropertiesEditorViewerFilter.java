/*
 * Tree viewer filter with three modes. SHOW_ALL keeps every element. The other modes keep an
 * EObject that matches itself or any element whose subtree contains a match. A non-tree viewer
 * therefore sees only matching EObjects. setType only stores the mode, so the caller must refresh
 * the viewer.
 */
package com.brivavia.ide.model.editor.pane;

import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ModelPropertiesEditorViewerFilter extends ViewerFilter {
	
	/**
	 * Each constant carries a menu label (getName) and a shorter toolbar label (getDisplayName).
	 */
	public enum Type{
		SHOW_ALL("Show All Elements","All Elements"),
		SHOW_HAS_EVENT("Show Has Event Elements","Has Event Elements"),
		SHOW_DATA_SET("Show DataType Elements","DataType Elements");
		
		String actionName;
		String displayName;
		Type(String name, String displayName){
			this.actionName = name;
			this.displayName = displayName;
		}
		public String getName(){
			return actionName;
		}
		public String getDisplayName(){
			return displayName;
		}
	}
	
	/**
	 * Starts at SHOW_ALL, so nothing is hidden until setType is called.
	 */
	private Type type = Type.SHOW_ALL;
	
	public Type getType() {
		return type;
	}
	
	public void setType(Type type) {
		if(this.type != type){
			this.type = type;
		}		
	}
	
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if(type == Type.SHOW_ALL){
			return true;
		}else{
			return isElementVisible(viewer,element);	
		}		
	}
	
	/**
	 * Parents are tested before the element itself, so every subtree is walked even when the
	 * element would match on its own.
	 */
	boolean isElementVisible(Viewer viewer, Object element){
		if(isParentMatch(viewer,element) || isLeafMatch(viewer,element)) {
			return true;
		}
		return false;
	}

	// a parent stays visible when at least one of its children passes the filter
	private boolean isParentMatch(Viewer viewer, Object element) {
		// filter() calls select() on each child, which calls back into isElementVisible, so the
		// check recurses depth-first through all descendants.
		if(viewer instanceof AbstractTreeViewer){
			ITreeContentProvider provider = ((ITreeContentProvider)((AbstractTreeViewer) viewer).getContentProvider());
			Object[] children = provider.getChildren(element);			
			if(children != null && children.length > 0) {
				Object[] obj = filter(viewer, element, children);
				if(obj.length > 0) {
					return true;
				}				
			}				
		}		
		return false;		
	}

	private boolean isLeafMatch(Viewer viewer, Object element) {
		// Non-EObject elements never match themselves and stay visible only through matching
		// children.
		if(element instanceof EObject){
			EObject object = (EObject) element; 
			boolean isMatch = false;
			switch (type) {
			case SHOW_HAS_EVENT:
				isMatch = DoradoECoreUtils.hasEventRefercenceValue((EObject) element);
				break;
			case SHOW_DATA_SET:
				// Matches when the element's EClass name appears in ALL_MODEL_ELEMENTS.
				isMatch = ArrayUtils.contains(IDoradoElementConstants.ALL_MODEL_ELEMENTS,object.eClass().getName());				
				break;
			// SHOW_ALL never reaches this switch because select() returns true first.
			default:
				break;
			}																	

			return isMatch;
		}
		
		return false;
	}
}
