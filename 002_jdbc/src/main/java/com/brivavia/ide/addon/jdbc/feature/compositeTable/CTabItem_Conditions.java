/*
 * Builds the conditions tab of a query editor: a toolbar of condition actions above a tree of the
 * query's condition objects, with drag and drop and a property provider tied to the same selection
 * key. New conditions come either from a dropped column (action_eColumn) or from a class name
 * (action_add). Both insert into the selected junction when one is selected and otherwise into the
 * query's top-level condition list, then refresh the tree and select the new node. Removal mirrors
 * this: nested conditions are deleted from their junction, and top-level ones go through the base
 * class.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.DBModelPropertiesEditor_LabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.DoradoDomainViewerDropAdapter;
import com.brivavia.ide.internal.swt.nebula.NebulaToolbar;
import com.brivavia.ide.internal.swt.nebula.ToolbarItem;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.dnd.LocalTransfer;
import org.eclipse.emf.edit.ui.dnd.ViewerDragAdapter;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

class CTabItem_Conditions extends CTabItem_Abstract {
	/**
	 * Toolbar buttons, assigned in constructToolBar; they are null until that method runs.
	 */
	ToolbarItem item_addJunction, item_addBase, item_addBetween, item_addSQL,
			item_delete;

	CTabItem_Conditions(CTabFolder parent, int style, InternalContext ICTX) {
		super(parent, style,ICTX);
	}

	protected void init() {
		this.setText("Conditions");
		this.setImage(ImageFactory.getImage("Condition_Where"));
	}

	protected void constructToolBar(Composite container) {
		NebulaToolbar toolBar = new NebulaToolbar(container, SWT.NONE);
		toolBar.setLayout(UIFactory.createGridLayout());
		toolBar.setMode(1);
		GridData toolBarData = new GridData();
		toolBarData.heightHint = 29;
		toolBarData.grabExcessHorizontalSpace = true;
		toolBarData.horizontalAlignment = SWT.FILL;
		toolBar.setLayoutData(toolBarData);
		{
			item_addJunction = new ToolbarItem(toolBar, SWT.NONE);
			item_addJunction.setText("添加联合条件");
			item_addJunction.setImage(ImageFactory.getImage("Condition_Junction"));
		}
		{
			item_addBase = new ToolbarItem(toolBar, SWT.NONE);
			item_addBase.setText("添加Base条件");
			item_addBase.setImage(ImageFactory.getImage("Condition_Base"));
		}
		{
			item_addBetween = new ToolbarItem(toolBar, SWT.NONE);
			item_addBetween.setText("添加Between条件");
			item_addBetween.setImage(ImageFactory.getImage("Condition_Between"));
		}
		{
			item_addSQL = new ToolbarItem(toolBar, SWT.NONE);
			item_addSQL.setText("添加SQL条件");
			item_addSQL.setImage(ImageFactory.getImage("Condition_Sql"));
		}
		{
			item_delete = new ToolbarItem(toolBar, SWT.NONE);
			item_delete.setText("删除条件");
			item_delete.setImage(ImageFactory.getImage("Action_Delete"));
		}
	}

	/**
	 * The tree is filled by the filtering conditions content provider, so Property and ClientEvent
	 * children stay out of it; its input is the object the query holds under the conditions
	 * wrapper key.
	 */
	protected void constructNavigationViewer(Composite parent) {
		Tree tree = null;
		GridData gridData = null;
		tree = new Tree(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		tree.setLinesVisible(false);
		tree.setHeaderVisible(false);
		gridData = UIFactory.createGridData_Fill();
		gridData.widthHint = 110;
		tree.setLayoutData(gridData);
		navigationViewer = new TreeViewer(tree);
		IContentProvider contentProvider = new CTabItem_Conditions_ContentProvider(ICTX);
		navigationViewer.setContentProvider(contentProvider);
		CellLabelProvider labelProvider = new DBModelPropertiesEditor_LabelProvider();
		navigationViewer.setLabelProvider(labelProvider);
		
		EObject eQuery = ICTX.getEObject();
		Object eConditions = ModelFactory.getAttributeValue(eQuery, "Wrapper.Conditions");
		navigationViewer.setInput(eConditions);
		
		// LocalTransfer carries dragged objects within the same process, and the drop adapter
		// applies drops through the editing domain.
		int dndOperations = DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK;
		Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance() };
		navigationViewer.addDragSupport(dndOperations, transfers,
				new ViewerDragAdapter(navigationViewer));
		navigationViewer.addDropSupport(dndOperations,transfers,new DoradoDomainViewerDropAdapter(ICTX.getAdapter(), editingDomain, navigationViewer) );
	}
	protected void constructPropertyProvider() {
		propertyProvider = new CTabItem_Conditions_PropertyProvider(ICTX);
	}
	
	
	/**
	 * Turns a dropped column into a BaseCondition that records the owning table's name, the
	 * column's name and the column's jdbcType. For example, dropping column id of table users
	 * gives table=users, column=id and id's jdbcType, nested under the selected junction if there
	 * is one.
	 */
	public void action_eColumn(EObject eFromTable,EObject eColumn){
		EObject eQuery = ICTX.getEObject();
		DoradoRulesConfig rule = ICTX.getRuleConfig();
		
		String eNewClassName = "BaseCondition";
		EObject newEObject = ModelFactory.newEObject(rule, eNewClassName);
		String tableName = ModelFactory.getValue(eFromTable, "name");
		String columnName = ModelFactory.getValue(eColumn, "name");
		String jdbcType = ModelFactory.getValue(eColumn,"jdbcType");
		ModelFactory.setValue(newEObject, rule, "table", tableName);
		ModelFactory.setValue(newEObject, rule,"column",columnName);
		ModelFactory.setValue(newEObject, rule,"jdbcType",jdbcType);
		
		// Only the first selected element decides the target. A null selection, or an empty one
		// whose first element is null, leaves eCurrent null and sends the condition to the top
		// level.
		IStructuredSelection selection = ICTX.getSelection("Wrapper.Conditions");
		EObject eCurrent = null;
		if(selection!=null){
			eCurrent = (EObject) selection.getFirstElement();
		}
		boolean append = false;
		if (eCurrent != null) {
			String eCurentClassName = eCurrent.eClass().getName();
			// Only a JunctionCondition receives nested conditions. Any other selected class, such
			// as a BaseCondition that itself sits inside a junction, falls through to the
			// top-level list.
			if ("JunctionCondition".equals(eCurentClassName)) {
				EObject eJunction = eCurrent;
				EList<EObject> eObjectList = ModelFactory.getListValue(eJunction);
				ModelFactory.addToList(eObjectList, newEObject, rule);
				append = true;
			}
		}
		// Fallback target: the query's list under the conditions wrapper key.
		if(!append){
			EList<EObject> eObjectList = ModelFactory.getListValue(eQuery,
					"Wrapper.Conditions", rule);
			ModelFactory.addToList(eObjectList, newEObject, rule);
			append = true;
		}
		// Refresh first so the new node exists in the tree before it is selected; the true flag
		// makes the viewer reveal it.
		navigationViewer.refresh();
		navigationViewer.setSelection(new StructuredSelection(newEObject), true);
	}
	/**
	 * Adds a new condition of the given class name, using the same target choice as
	 * action_eColumn. Inside a junction it is created through createAndAddEObject under the
	 * condition feature name; otherwise it is created through createEChildObject_inList on the
	 * query.
	 */
	public void action_add(String eNewClassName) {
		EObject eQuery = ICTX.getEObject();
		DoradoRulesConfig rule = ICTX.getRuleConfig();
		
		IStructuredSelection selection = ICTX.getSelection("Wrapper.Conditions");
		EObject newEObject = null;
		EObject eCurrent = null;
		if(selection!=null){
			eCurrent = (EObject) selection.getFirstElement();
		}
		if (eCurrent != null) {
			String eCurentClassName = eCurrent.eClass().getName();
			if ("JunctionCondition".equals(eCurentClassName)) {
				EObject eJunction = eCurrent;
				EList eConditions = ModelFactory.getListValue(eJunction);
				newEObject = ModelFactory.createAndAddEObject(eConditions, eNewClassName,
						"condition", rule);
			}
		}
		// newEObject stays null unless a junction took the new condition, so null here means the
		// top-level list is the target.
		if(newEObject==null){
			newEObject = ModelFactory.createEChildObject_inList(eQuery,"Wrapper.Conditions",eNewClassName,rule);
		}
		navigationViewer.refresh();
		navigationViewer.setSelection(new StructuredSelection(newEObject), true);
	}
	/**
	 * Handles nesting. When the object's container's container is the query, the object is treated
	 * as top-level and the base class removes it under key. Otherwise its direct container is
	 * taken as the junction, and the object is removed from that junction's list.
	 */
	protected void doRemove(EObject eQuery, String key, EObject eObject2Remove){
		if(eObject2Remove.eContainer().eContainer()==eQuery){
			super.doRemove(eQuery, key, eObject2Remove);
		}else{
			EObject eJunction = eObject2Remove.eContainer();
			EList eConditions = ModelFactory.getListValue(eJunction);
			eConditions.remove(eObject2Remove);
			
		}
	}

}
