package com.brivavia.ide.common.editor.part.layout;

import com.brivavia.ide.common.editor.part.IDoradoRootGraphicalEditPart;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.DirectedGraphLayout;

/**
 * Lays out the children of a root edit part as a directed graph: the part adds its nodes and
 * edges, draw2d ranks them, and the part copies the node positions back onto its figures.
 */
public class GraphLayoutManager extends AbstractLayout {

	private IDoradoRootGraphicalEditPart rootEditPart;

	public GraphLayoutManager(IDoradoRootGraphicalEditPart rootEditPart) {
		this.rootEditPart = rootEditPart;
	}

	protected Dimension calculatePreferredSize(IFigure container, int wHint, int hHint) {
		container.validate();
		Dimension size = new Dimension();
		for (Object child : container.getChildren()) {
			org.eclipse.draw2d.geometry.Rectangle b = ((IFigure) child).getBounds();
			size.width = Math.max(size.width, b.right());
			size.height = Math.max(size.height, b.bottom());
		}
		return size.expand(container.getInsets().getWidth(), container.getInsets().getHeight());
	}

	public void layout(IFigure container) {
		DirectedGraph graph = new DirectedGraph();
		Map map = new HashMap();
		rootEditPart.contributeNodesToGraph(graph, map);
		rootEditPart.contributeEdgesToGraph(graph, map);
		new DirectedGraphLayout().visit(graph);
		rootEditPart.applyGraphResults(graph, map);
	}
}
