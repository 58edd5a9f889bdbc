/*
 * Tree viewer that leaves a node's children unsorted when the node is a file with ".view.xml" in
 * its name or a source-editor XML element. Every other parent goes through the inherited sorting.
 */
package com.brivavia.ide.ui.navigator;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;

public class DoradoCommonViewer extends CommonViewer {
	public DoradoCommonViewer(String aViewerId,Composite aParent,int aStyle){
		super(aViewerId,aParent,aStyle);
	}
	
	// Children of view files and their XML elements keep document order instead of being sorted.
	@Override
	protected Object[] getSortedChildren(Object parentElementOrTreePath){
		// Only tree paths are inspected; a plain element parent always falls through to the
		// inherited sorting.
		if(parentElementOrTreePath instanceof TreePath){
			TreePath treePath=(TreePath)parentElementOrTreePath;
			Object segment=treePath.getLastSegment();
			if(segment instanceof IFile){
				IFile file=(IFile)segment;
				String fileName=file.getName();
				// This is a substring test, so both "main.view.xml" and "main.view.xml.bak" match;
				// a null name simply does not match.
				if(StringUtils.contains(fileName, ".view.xml")){
					// Filtered children are the same list the superclass would sort, so the
					// viewer's filters still apply and only the sorter is bypassed.
					Object[] result=getFilteredChildren(parentElementOrTreePath);
					return result;
				}
			}else if(segment instanceof ElementImpl){
				Object[] result=getFilteredChildren(parentElementOrTreePath);
				return result;
			}
		}
		// Other files, folders and non-element nodes keep the inherited sorting.
		return super.getSortedChildren(parentElementOrTreePath);
	}
}
