/*
 * Hides JdbcNode elements whose name does not contain the match text, ignoring case. Every other
 * element, including the root resources, always passes, and null or empty match text passes
 * everything.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.model.JdbcNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class Wizard_GeneratePropertyDefs_Page1_Filter extends ViewerFilter{
	private String wMatch=null;
	
	/**
	 * Called from the filter job on the UI thread before the viewer is refreshed.
	 */
	public synchronized void setMatchText(String match){
		this.wMatch=match;
	}
	
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if(element instanceof JdbcNode){
			JdbcNode node=(JdbcNode)element;
			return this.select(node);
		}else{
			return true;
		}
	}
	private boolean select(JdbcNode node){
		if(wMatch==null||wMatch.length()==0){
			return true;
		}else{
			String name=node.getName();
			// Case-insensitive substring test, e.g. name "ORDER_ITEM" with match "item" gives
			// index 6, so the node is kept.
			int k=name.toLowerCase().indexOf(wMatch.toLowerCase());
			if(k>=0){
				return true;
			}
		}
		return false;
	}
}
