/*
 * Tree filter for the property page that keeps a node when any of its children survives the same
 * filter, so ancestors of matching rows stay visible. isParentMatch asks the tree's content
 * provider for the node's children and runs them back through this filter's select, which recurses
 * down the tree.
 */
package com.brivavia.ide.common.editor.properties.sections.filter;

import com.brivavia.ide.common.editor.properties.sections.IDoradoTreePropertySectionProvider;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * 视图过滤器.
 * 
 */
public class DoradoPropertyPageTreeViewerFilter extends AbstractDoradoViewerFilter {

	/**
	 * 构造方法.
	 * 
	 * @param page
	 */
	public DoradoPropertyPageTreeViewerFilter(IDoradoTreePropertySectionProvider page) {
		super(page);
	}

	/**
	 * 判断树结构父或子是否满足条件.
	 * 
	 * @param viewer
	 * @param element
	 * @param wPatternString
	 * @return
	 */
	public boolean isParentMatch(Viewer viewer, Object element, String wPatternString) {
		// 处理树结构的父节点是否满足条件
		if (viewer instanceof AbstractTreeViewer) {
			ITreeContentProvider contentProvider = (ITreeContentProvider) ((AbstractTreeViewer) viewer)
					.getContentProvider();
			Object[] objects = contentProvider.getChildren(element);

			// 该节点的父不存在子，则不再向下过滤
			if (objects != null && objects.length > 0) {
				// Input "." becomes ".*", which keeps the node whether or not it has children.
				if (wPatternString.equals(".*")) {
					return true;
				}
				// 如果该节点与子节点都不匹配则返回false
				Object[] filterObjects = filter(viewer, element, objects);
				// filter calls select on each child, so this walks the whole subtree; a single
				// surviving child keeps the node.
				if (filterObjects.length > 0) {
					return true;
				} else {
					return false;
				}
			} else {
				if (wPatternString.equals(".*")) {
					return true;
				}
			}
		}

		// Viewers that are not an AbstractTreeViewer, and leaf nodes, end here and rely on
		// isLeafMatch instead.
		return false;
	}
}
