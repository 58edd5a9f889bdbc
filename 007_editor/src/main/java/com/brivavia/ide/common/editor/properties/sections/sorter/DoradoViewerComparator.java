/*
 * Base sorter for JFace column viewers: subclasses supply doCompare, and compare scales its result
 * by the direction field.
 */
package com.brivavia.ide.common.editor.properties.sections.sorter;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

public abstract class DoradoViewerComparator extends ViewerComparator {
	
	/**
	 * 非排序
	 */
	public static final int NONE=0;
	/**
	 * 上升排序
	 */
	public static final int ASC=1;
	
	/**
	 * 下降排序
	 */
	public static final int DESC=-1;
	
	public int direction=NONE;
	
	public ColumnViewer viewer;
	
	public void setSorter(DoradoViewerComparator sorter,int direction){
		
	}
	
	protected abstract int doCompare(Viewer viewer, Object e1, Object e2);

	public int compare(Viewer viewer, Object e1, Object e2) {
		if( e1==null || e2==null )return 0;
		// Multiplying by direction keeps the order for ASC, reverses it for DESC and makes every
		// pair equal under NONE; a doCompare of 5 becomes 5, -5 or 0.
		return direction*doCompare(viewer, e1, e2);
	}
	

}
