package org.eclipse.jface.viewers;

import org.eclipse.swt.widgets.Tree;

/**
 * The tree viewer of the property sections and the JDBC composite table tabs.
 */
public class DoradoTreeViewer extends TreeViewer {
	public DoradoTreeViewer(Tree tree) {
		super(tree);
	}
}
