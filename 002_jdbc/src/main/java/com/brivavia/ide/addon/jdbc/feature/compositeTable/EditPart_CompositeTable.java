/*
 * Root diagram part whose children are the tables in the model's Wrapper.Tables list, laid out as
 * a directed graph. refreshVisuals installs a GraphLayoutManager. The graph hooks turn each child
 * part into a node sized from its figure's preferred size and each outgoing connection into an
 * edge between those nodes. They then copy the computed node positions back onto the figures. An
 * ADD or REMOVE notification rebuilds the children and reruns the layout.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.common.editor.part.IDoradoRootGraphicalEditPart;
import com.brivavia.ide.common.editor.part.layout.GraphLayoutManager;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.Animation;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.swt.SWT;

/**
 * 组合表图的根edit part，其子节点为各个表，并负责图的布局。
 *
 */
public class EditPart_CompositeTable extends DoradoGraphicalEditPart implements IDoradoRootGraphicalEditPart{
	public EditPart_CompositeTable(InternalContext ICTX,EObject compositeTable){
		super(ICTX.getAdapter());
		setModel(compositeTable);
	}
	protected List getModelChildren(){
		EObject eQuery = (EObject)getModel();
		EList list = ModelFactory.getListValue(eQuery,"Wrapper.Tables");
		// When the list is absent, the part falls back to the inherited children.
		if(list!= null){
			return (List)list;
		}
		return super.getModelChildren();
	}
	
	protected IFigure createFigure(){
		Figure f = new FreeformLayer();
		f.setBorder(new MarginBorder(3));
		// The FreeformLayout set here is replaced by a new GraphLayoutManager on every
		// refreshVisuals call.
		f.setLayoutManager(new FreeformLayout());
		return f;
	}
	protected void createEditPolicies(){
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new EditPolicy_LayoutRole());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
	}
	public void notifyChanged(Notification notification){
		int type = notification.getEventType();
		// Only additions and removals change which tables appear, so other event types trigger no
		// refresh here.
		if(type ==Notification.ADD || type == Notification.REMOVE){
			refreshChildren();
			refreshVisuals();
		}
	}
	/*
	 * 搜索所有的Edit Part，并用${@link GraphLayoutManager}布局
	 */
	public void refreshVisuals(){
		GraphLayoutManager  layoutManager = new GraphLayoutManager(this);
		getFigure().setLayoutManager(layoutManager);

		// Layout changes made between markBegin and run(400) are animated over 400 milliseconds.
		Animation.markBegin();
		LayerManager manager = (LayerManager)getViewer().getEditPartRegistry().get(LayerManager.ID);
		ConnectionLayer connectionLayer = (ConnectionLayer)manager.getLayer(LayerConstants.CONNECTION_LAYER);
		connectionLayer.setConnectionRouter(new ManhattanConnectionRouter());
		// Antialiasing is turned on only when the viewer's control is not mirrored.
		if((getViewer().getControl().getStyle() & SWT.MIRRORED) == 0){
			connectionLayer.setAntialias(SWT.ON);
		}
		Animation.run(400);
	}
	/*
	 * 从graph中获取计算好的位置
	 */
	public void applyGraphResults(DirectedGraph graph, Map map) {
		List children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			AbstractGraphicalEditPart editPart = (AbstractGraphicalEditPart)children.get(i);
			// Each child must already have a node in the map, which contributeNodesToGraph puts
			// there for the same children.
			Node n = (Node)map.get(editPart);
			editPart.getFigure().setBounds(new Rectangle(n.x, n.y, n.width, n.height));
		}

	}
	/*
	 * 计算node，并放入graph中，以便布局
	 */
	public void contributeNodesToGraph(DirectedGraph graph, Map map){
		List children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			AbstractGraphicalEditPart editPart = (AbstractGraphicalEditPart)children.get(i);
			Node n = new Node(editPart);									//edit part --- node
			n.width = editPart.getFigure().getPreferredSize().width;
			n.height = editPart.getFigure().getPreferredSize().height;
			// Insets run top, left, bottom, right, giving each table node 10 above and below, 8 on
			// the left and 12 on the right.
			n.setPadding(new Insets(10, 8, 10, 12));
			map.put(editPart, n);
			graph.nodes.add(n);
		}
	}
	/*
	 * 建立node之间的连接
	 */
	public void contributeEdgesToGraph(DirectedGraph graph, Map map) {
		List children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			AbstractGraphicalEditPart node = (AbstractGraphicalEditPart)children.get(i);
			List outgoing = node.getSourceConnections();
			for (int j = 0; j < outgoing.size(); j++) {
				AbstractConnectionEditPart conn = (AbstractConnectionEditPart)outgoing.get(j);
				// Both ends are looked up among the nodes contributeNodesToGraph mapped, so a
				// connection's source and target must both be children of this part.
				Node source = (Node)map.get(conn.getSource());
				Node target = (Node)map.get(conn.getTarget());
				Edge e = new Edge(conn, source, target);
				// Every edge gets the same weight of 2, so no connection is favoured over another
				// in the layout.
				e.weight = 2;
				graph.edges.add(e);
				map.put(conn, e);
			}
		}
	}
	public void sendNotify(IAdaptable adapter){
		
	}
}
