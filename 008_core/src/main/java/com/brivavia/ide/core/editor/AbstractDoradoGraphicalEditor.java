package com.brivavia.ide.core.editor;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Control;

/**
 * Graphical page of the multi-page editors: a GEF editor with a flyout palette whose viewer gets
 * the keyboard handler and the context menu that subclasses supply.
 */
public abstract class AbstractDoradoGraphicalEditor extends GraphicalEditorWithFlyoutPalette implements
		IDoradoEditorPageSelectionProvider {

	/**
	 * The context menu of the graphical viewer; it is asked for once the viewer exists.
	 */
	protected abstract MenuManager createContextMenuProvider();

	public abstract void setCurrentSelectionToEditor(ISelection selection);

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
		MenuManager contextMenu = createContextMenuProvider();
		if (contextMenu != null) {
			viewer.setContextMenu(contextMenu);
			getSite().registerContextMenu(contextMenu, viewer);
		}
	}

	public GraphicalViewer getGraphicalViewer() {
		return super.getGraphicalViewer();
	}

	/**
	 * The composite that holds the palette and the diagram; it exists once createPartControl has
	 * run.
	 */
	protected Control getSplitter() {
		return getGraphicalControl().getParent();
	}
}
