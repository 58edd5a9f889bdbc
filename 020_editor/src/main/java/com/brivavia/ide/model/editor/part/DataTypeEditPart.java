/*
 * Shows a data type model object as a node in the graphical editor, holding its element children
 * and its inheritance connections. The figure class is chosen from the "radioGraphicStyle"
 * preference. Model notifications refresh the name label, the collapsed state and the children. A
 * change to "parent" first prunes inheritance connections that no longer match the comma-separated
 * parent and child name lists, then updates the "parent:" attribute label. refreshVisuals shows or
 * hides that attribute row and places the figure at the x and y stored in the figure meta info.
 */
package com.brivavia.ide.model.editor.part;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.figure.IDoradoComplexFigure;
import com.brivavia.ide.common.editor.figure.IDoradoFigure;
import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.common.editor.policy.AutoLayoutEditPolicy;
import com.brivavia.ide.core.basefigure.LabelFigure;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.figures.DataTypeClassicFigure;
import com.brivavia.ide.model.editor.figures.DataTypeFigure;
import com.brivavia.ide.model.editor.policy.DataTypeEditPolicy;
import com.brivavia.ide.model.editor.policy.DataTypeNodeEditPolicy;
import com.brivavia.ide.model.editor.policy.DataTypePopupBarEditPolicy;
import com.brivavia.ide.model.editor.policy.DatatTypeDirectEditPolicy;
import com.brivavia.ide.model.editor.util.ModelQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;

/***
 * DataType图形显示
 * 
 * 
 */
public class DataTypeEditPart extends DoradoGraphicalEditPart implements NodeEditPart {

	/**
	 * Inheritance connections that start at this data type. Within this class, entries are only
	 * ever removed, in refreshDataTypeConnections.
	 */
	private List sourceInheritanceConnections = new ArrayList();

	/**
	 * Inheritance connections that end at this data type, pruned against the child names stored in
	 * the meta info.
	 */
	private List targetInheritanceConnections = new ArrayList();
	
	private Rectangle bounds;
	
	public DataTypeEditPart(IAdaptable adaptable) {
		super(adaptable);
	}

	/**
	 * The live field list is returned, so removals made in refreshDataTypeConnections change what
	 * the next source connection refresh builds.
	 */
	public List getModelSourceConnections() {
		return sourceInheritanceConnections;
	}

	public List getModelTargetConnections() {
		return targetInheritanceConnections;
	}

	protected IFigure createFigure() {
		EObject dataType = (EObject) getModel();
		// The preference is read once, when the figure is created; any value other than "classic"
		// or "fashion" returns null.
		if (Activator.getDefault().getPreferenceStore().getString(
				"radioGraphicStyle").equals(
				"classic")) {
			return new DataTypeClassicFigure(this, dataType);
		} else if (Activator.getDefault().getPreferenceStore().getString(
				"radioGraphicStyle").equals(
				"fashion")) {
			return new DataTypeFigure(this, dataType);
		}
		return null;
	}

	/**
	 * 给DataTypeEditPart安装EditPolicy
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Five policies are installed under string keys: container, popup bar, the node policy
		// that handles connections, direct edit and auto layout. Each key holds one policy, so a
		// later install under the same key replaces it.
		installEditPolicy("ContainerEditPolicy", new DataTypeEditPolicy(this));
		installEditPolicy("PopupBarEditPolicy", new DataTypePopupBarEditPolicy(this));
		installEditPolicy("GraphicalNodeEditPolicy", new DataTypeNodeEditPolicy());
		installEditPolicy("DirectEditPolicy", new DatatTypeDirectEditPolicy());
		installEditPolicy("AUTO_LAYOUT", new AutoLayoutEditPolicy());
	}

	/**
	 * 响应对模型所做的改变操作
	 */
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		EStructuralFeature object = (EStructuralFeature) notification.getFeature();
		// When a child is added or removed, the child parts are rebuilt before refreshVisuals
		// measures the preferred size.
		if(type==Notification.ADD||type==Notification.REMOVE){
			refreshChildren();
			refreshVisuals();
		}else if (type==Notification.SET){
			if (object.getName().equals("name")) {
					LabelFigure label = ((IDoradoFigure) getFigure()).getNameLabelFigure();
					String newName = (String) DoradoECoreUtils.eGet(getModel(),"name");
					label.setText(newName);
					refreshVisuals();
					refreshChildren();
			} else if (object.getName().equals("collapse")) {
					// The edit domain comes from the adaptable given to the constructor. The empty
					// command only puts an entry on the command stack so its listeners hear of the
					// change, and undoing it leaves the collapse flag as it is.
					DefaultEditDomain editDomain = (DefaultEditDomain) adaptable
							.getAdapter(DefaultEditDomain.class);
					CommandStack stack = editDomain.getCommandStack();
					stack.execute(new Command() {
						public void execute() {
						}
					});
					this.refreshElementCollapseVisuals();
					refreshVisuals();
			} else if (object.getName().equals("parent")) {
					// Stale connections are pruned before the label changes. The attribute label
					// exists only when the figure's getAttributeFigure returns non-null.
					refreshDataTypeConnections();
					LabelFigure parentAttributeFigure = ((IDoradoComplexFigure) getFigure()).getAttributeFigure();
					if (parentAttributeFigure != null) {
						String newParentName = (String) DoradoECoreUtils.eGet(getModel(), "parent");
						// A null parent is shown as "parent:null", and the following
						// refreshVisuals then removes the whole attribute row because the parent
						// is empty.
						parentAttributeFigure.setText("parent:"+newParentName);
					}
					refreshVisuals();
					refreshChildren();
			} else {
				refreshVisuals();
				refreshChildren();
			}
		}
	}

	/** 根据parent和child的变化删除多余的继承连接 */
	protected void refreshDataTypeConnections() {
		//基础类型名称
		List baseDataTypeNames=ModelQuery.queryBaseDataTypeName(adaptable);
		//源类型parent被刷新
		String sourceDataTypeParentName = (String) DoradoECoreUtils.eGet((EObject) getModel(), "parent");
		// The parent value holds comma-separated names. StringUtils.split returns null for null
		// input and merges adjacent separators, so "A,,B" yields A and B, and the size stays 0
		// when the value is null.
		String[] sourceDataTypeParentNames =  StringUtils.split(sourceDataTypeParentName, ",");
		int parentNameSize=0;
		if(sourceDataTypeParentNames != null){
			parentNameSize = sourceDataTypeParentNames.length;
		}
		// Base data type names from ModelQuery are left out of this count. For parent "A,String"
		// where String is a base type, one expected connection remains.
		List sourceDataTypeParenetNames=new ArrayList();
		if(parentNameSize > 0){
			for(int j = 0; j < parentNameSize; j++) {
				//判断是否是基础类型
				if(!baseDataTypeNames.contains(sourceDataTypeParentNames[j])){
					sourceDataTypeParenetNames.add(sourceDataTypeParentNames[j]);
				}
			}
		}
		//连接数目大于 parent数目
		if(sourceDataTypeParenetNames.size()<getModelSourceConnections().size()){
			//删除多余的连接
			for(int i = 0; i< getModelSourceConnections().size(); i++) {
				// Pruning runs only when there are more source connections than non-base parent
				// names. A connection stays if its target's name is in the full split parent
				// array; otherwise it is removed and i steps back so the element that moved into
				// slot i is still checked. With parent "A" and connections to A and C, only the
				// one to C is removed.
				InheritanceConnection inheritanceConnection = (InheritanceConnection) getModelSourceConnections().get(i);
				EObject targetDataType = inheritanceConnection.getTarget();
				String targetDataTypeName = (String) DoradoECoreUtils.eGet(targetDataType, "name");
				if(!ArrayUtils.contains(sourceDataTypeParentNames,targetDataTypeName)) {
						getModelSourceConnections().remove(inheritanceConnection);
						i--;
				}
			}
		}
		//目标类型的child
		String targetDataTypeChildName =DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject) getModel()).getChild();
		// The expected children come from the meta info's child value, also comma-separated.
		// Unlike the parent side, every child name counts, base type or not.
		String[] targetDataTypeChildNames = StringUtils.split(targetDataTypeChildName, ",");
		int childNameSize = 0;
		if(targetDataTypeChildNames != null){
			childNameSize = targetDataTypeChildNames.length;
		}
		// Incoming connections are pruned only when they outnumber the listed child names. Each
		// connection whose source name is not listed is removed, using the same index step-back.
		if(getModelTargetConnections().size() > childNameSize) {
			//删除多余连接
			for(int i = 0; i< getModelTargetConnections().size() ; i++) {
				InheritanceConnection inheritanceConnection = (InheritanceConnection) getModelTargetConnections().get(i);
				EObject sourceDataType = inheritanceConnection.getSource();
				String sourceDataTypeName = (String) DoradoECoreUtils.eGet(sourceDataType, "name");
				if(!ArrayUtils.contains(targetDataTypeChildNames, sourceDataTypeName)) {
						getModelTargetConnections().remove(inheritanceConnection);
						i--;
				}
			}
		}
	}

	/**
	 * Each call returns a new ChopboxAnchor, so inheritance connections meet the edge of the
	 * figure's bounds.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}
	
    /*
     * 将 parent 属性加入到 父 figure
     * @see com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart#refreshVisuals()
     */
	public void refreshVisuals() {
		super.refreshVisuals();
		// The row that is shown or hidden is the attribute label's parent figure. It is inserted
		// at index 1 of the top figure's children when parent is non-empty, and removed when
		// parent is null or "". The contains checks keep it from being added twice or removed when
		// absent. Index 1 requires the top figure to hold at least one child already.
		LabelFigure parentAttributeFigure=((IDoradoComplexFigure)getFigure()).getAttributeFigure();
		if(parentAttributeFigure!=null){
			String parentName=(String)DoradoECoreUtils.eGet(getModel(), "parent");
			if(parentName!=null&&!"".equals(parentName)) {
				if(!getFigure().getChildren().contains(parentAttributeFigure.getParent())){
					getFigure().add(parentAttributeFigure.getParent(), 1);
				}
			} else {
					if(getFigure().getChildren().contains(parentAttributeFigure.getParent())){
						getFigure().remove(parentAttributeFigure.getParent());
					}
			}
		}
		// The row is added or removed before the preferred size is read, so the bounds include or
		// exclude it.
		Dimension size = getFigure().getPreferredSize();
		// A null x or y counts as 0. For example, x "10" and y "200" place the figure at (10, 200)
		// at its preferred size as a constraint in the parent.
		Point p = new Point(Integer.valueOf(
				DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getX()==null?"0":
					DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getX()).intValue(),
				Integer.valueOf(
						DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getY()==null?"0":
						DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)getModel()).getY()).intValue()
						);
		((GraphicalEditPart)getParent()).setLayoutConstraint(this,
				getFigure(), new Rectangle(p, size));
	}

	public IFigure getContentPane() {
		// Element child figures are added to the elements composite figure, not to the top figure.
		return ((IDoradoFigure)getFigure()).getElementsCompositeFigure(); 
	}

	protected List getModelChildren() {
		List list = new ArrayList();
		try {
			 // On success the list returned by the utility replaces the one made above; on failure
			 // the empty list is returned.
			 list = DoradoECoreUtils.getChildrenByClassName(getModel(),"DataType-Element");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public void performRequest(Request req) {
		super.performRequest(req);
	}

}
