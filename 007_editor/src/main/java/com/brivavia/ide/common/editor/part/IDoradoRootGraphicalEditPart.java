/*
 * Contract for the top edit part of a hierarchy: it adds its nodes and edges to a draw2d
 * DirectedGraph and applies the computed layout back.
 */
package com.brivavia.ide.common.editor.part;

import java.util.Map;

import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.gef.GraphicalEditPart;

/**
 * 所有层次自动布局的顶级类都需要一般都需要实现本接口，用来进行自动布局
 *
 */
public interface IDoradoRootGraphicalEditPart extends GraphicalEditPart
{
	public void applyGraphResults(DirectedGraph graph, Map map);

	public void contributeNodesToGraph(DirectedGraph graph, Map map);

	public void contributeEdgesToGraph(DirectedGraph graph, Map map);

}
