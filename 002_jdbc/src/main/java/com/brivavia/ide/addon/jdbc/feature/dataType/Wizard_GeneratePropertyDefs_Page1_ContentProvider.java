/*
 * Feeds a tree viewer whose roots are the context's .dbm.xml resources. The children of each
 * resource are the JDBC nodes that ProjectUtils reads from it. Each resource's array is cached
 * until the input changes or the provider is disposed. Because hasChildren goes through
 * getChildren, a file is already read when the viewer decides whether to show its expand arrow.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.feature.project.ProjectUtils;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The project's .dbm.xml files as roots and their Tables, SqlViews and CompositeTables as
 * children; each file is read once per input.
 */
public class Wizard_GeneratePropertyDefs_Page1_ContentProvider implements ITreeContentProvider {
	private final InternalContext ICTX;
	/**
	 * Keyed by resource. A read that fails stores an empty array too, so a broken file is not
	 * retried until the cache is cleared.
	 */
	private final Map<IResource, Object[]> nodes = new HashMap<IResource, Object[]>();

	public Wizard_GeneratePropertyDefs_Page1_ContentProvider(InternalContext ICTX) {
		this.ICTX = ICTX;
	}

	public Object[] getElements(Object inputElement) {
		return ICTX.getDbmResources();
	}

	public Object[] getChildren(Object parentElement) {
		// Nodes are leaves, and so is anything else that is not a resource.
		if (!(parentElement instanceof IResource)) {
			return new Object[0];
		}
		IResource resource = (IResource) parentElement;
		Object[] children = nodes.get(resource);
		if (children == null) {
			try {
				List<JdbcNode> list = ProjectUtils.getJdbcNodes(resource);
				children = list.toArray();
			} catch (Exception e) {
				e.printStackTrace();
				children = new Object[0];
			}
			nodes.put(resource, children);
		}
		return children;
	}

	public Object getParent(Object element) {
		// Lets the viewer reveal a node under its file. Roots and any other objects have no
		// parent.
		return element instanceof JdbcNode ? ((JdbcNode) element).getResource() : null;
	}

	public boolean hasChildren(Object element) {
		// Loads and caches the resource's nodes on the first call.
		return getChildren(element).length > 0;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// A new input rereads every file on demand.
		nodes.clear();
	}

	public void dispose() {
		nodes.clear();
	}
}
