package com.brivavia.ide.model.editor.part;

import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.common.editor.part.IDoradoRootGraphicalEditPart;
import com.brivavia.ide.common.editor.request.AutoLayoutRequest;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.policy.ModelXYLayoutEditPolicy;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;

/**
 * Root part of the model diagram: a free-form layer holding the DataTypes, DataProviders and
 * DataResolvers of a Model. Auto layout ranks them as a directed graph (parents above their
 * children) and writes the new positions into their meta through one undoable command.
 */
public class ModelEditPart extends DoradoGraphicalEditPart implements IDoradoRootGraphicalEditPart {
	private FreeformLayout layout = new FreeformLayout();

	public ModelEditPart(IAdaptable adaptable) {
		super(adaptable);
	}

	protected IFigure createFigure() {
		IFigure figure = new FreeformLayer();
		figure.setBorder(new MarginBorder(3));
		figure.setLayoutManager(layout);
		return figure;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ModelXYLayoutEditPolicy(adaptable));
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
	}

	protected List getModelChildren() {
		return DoradoECoreUtils.getChildrenByClassName(getModel(), "Model-Element");
	}

	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		if (type == Notification.ADD || type == Notification.REMOVE || type == Notification.ADD_MANY
				|| type == Notification.REMOVE_MANY || type == Notification.MOVE) {
			refreshChildren();
		}
	}

	/** The diagram background has no name to edit and no properties page of its own. */
	public void performRequest(Request request) {
	}

	public void contributeNodesToGraph(DirectedGraph graph, Map map) {
		for (Object child : getChildren()) {
			GraphicalEditPart part = (GraphicalEditPart) child;
			Node node = new Node(part);
			node.width = part.getFigure().getPreferredSize().width;
			node.height = part.getFigure().getPreferredSize().height;
			node.setPadding(new Insets(10, 8, 10, 12));
			map.put(part, node);
			graph.nodes.add(node);
		}
	}

	public void contributeEdgesToGraph(DirectedGraph graph, Map map) {
		for (Object child : getChildren()) {
			for (Object connection : ((GraphicalEditPart) child).getSourceConnections()) {
				ConnectionEditPart part = (ConnectionEditPart) connection;
				Node source = (Node) map.get(part.getSource());
				Node target = (Node) map.get(part.getTarget());
				if (source != null && target != null && source != target) {
					// the parent (connection target) is ranked above its child
					Edge edge = new Edge(part, target, source);
					edge.weight = 2;
					graph.edges.add(edge);
					map.put(part, edge);
				}
			}
		}
	}

	/**
	 * Places the figures on the computed nodes, gives the diagram its free-form layout back (so
	 * the parts can still be moved) and stores the positions in the elements' meta.
	 */
	public void applyGraphResults(DirectedGraph graph, Map map) {
		CompoundCommand command = new CompoundCommand();
		for (Object child : getChildren()) {
			GraphicalEditPart part = (GraphicalEditPart) child;
			Node node = (Node) map.get(part);
			Rectangle bounds = new Rectangle(node.x, node.y, node.width, node.height);
			part.getFigure().setBounds(bounds);
			layout.setConstraint(part.getFigure(), bounds);
			command.add(part.getCommand(new AutoLayoutRequest((EObject) part.getModel(), bounds)));
		}
		getFigure().setLayoutManager(layout);
		if (!command.isEmpty()) {
			getViewer().getEditDomain().getCommandStack().execute(command.unwrap());
		}
	}
}
