/*
 * Builds the OrderBys tab of the composite-table editor. It has a toolbar, a one-level tree over
 * the edited object's Wrapper.OrderBys value, and a property provider keyed on that path. OrderBy
 * entries can be added in two ways. action_add creates an empty child by class name.
 * action_eColumn builds an entry from a chosen table and column. Both then refresh the tree and
 * select the new entry, so constructNavigationViewer must have run before either is called. The
 * tree supports local drag and drop through the tab's editing domain.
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
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class CTabItem_OrderBys extends CTabItem_Abstract {

	ToolbarItem			item_add;
	ToolbarItem			item_delete;

	CTabItem_OrderBys(CTabFolder parent, int style,InternalContext ICTX){
		super(parent,style,ICTX);
	}
	protected void init(){
		setText("OrderBys");
		setImage(ImageFactory.getImage("Model_CompositeTable_Orders"));
	}
	protected void constructToolBar(Composite container){
		NebulaToolbar toolBar = new NebulaToolbar(container, SWT.NONE);
		toolBar.setLayout(UIFactory.createGridLayout());
		toolBar.setMode(1);
		GridData toolBarData = new GridData();
		// The toolbar has a fixed height hint and fills the container horizontally.
		toolBarData.heightHint = 29;
		toolBarData.grabExcessHorizontalSpace = true;
		toolBarData.horizontalAlignment = GridData.FILL;
		toolBar.setLayoutData(toolBarData);

		item_add = new ToolbarItem(toolBar, SWT.NONE);
		item_add.setText("添加OrderBy");
		item_add.setImage(ImageFactory.getImage("Action_Add"));

		item_delete = new ToolbarItem(toolBar, SWT.NONE);
		item_delete.setText("删除OrderBy");
		item_delete.setImage(ImageFactory.getImage("Action_Delete"));
	}
	protected void constructNavigationViewer(Composite parent){
		Tree tree = null;
		GridData gridData = null;

		 // Rows select across their full width; grid lines and headers are hidden for this
		 // single-column list.
		 tree = new Tree(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		 tree.setLinesVisible(false);
		 tree.setHeaderVisible(false);
		 gridData = UIFactory.createGridData_Fill();
		 gridData.widthHint = 110;
		 tree.setLayoutData(gridData);
		 navigationViewer = new TreeViewer(tree);

		 IContentProvider contentProvider = new CTabItem_OrderBys_ContentProvider(ICTX); 
		 navigationViewer.setContentProvider(contentProvider);

		 CellLabelProvider labelProvider = new DBModelPropertiesEditor_LabelProvider();
		 navigationViewer.setLabelProvider(labelProvider);

		 EObject eQuery = ICTX.getEObject();
		 // The viewer input is the Wrapper.OrderBys value, and the content provider lists its
		 // children as rows.
		 Object eOrderBys = ModelFactory.getAttributeValue(eQuery,"Wrapper.OrderBys");
		 navigationViewer.setInput(eOrderBys);

		 // Move, copy and link drops use LocalTransfer within the running application, and
		 // DoradoDomainViewerDropAdapter applies them through the editing domain.
		 int dndOperations = DND.DROP_MOVE  | DND.DROP_COPY  | DND.DROP_LINK;
		 Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance() }; 
		 navigationViewer.addDragSupport(dndOperations, transfers,new ViewerDragAdapter(navigationViewer)); 
		 navigationViewer.addDropSupport(dndOperations, transfers, new DoradoDomainViewerDropAdapter(ICTX.getAdapter(), editingDomain, navigationViewer));
	}
	protected void constructPropertyProvider(){
		propertyProvider = new CTabItem_OrderBys_PropertyProvider(ICTX);
	}
	/*
	 * Adds an OrderBy for the given table column
	 */
	public void action_eColumn(EObject eFromTable,EObject eColumn){
		EObject eQuery = (EObject)ICTX.getEObject();
		DoradoRulesConfig rule = ICTX.getRuleConfig();

		// Unlike action_add, the OrderBy is created detached and filled in before it is appended.
		// It stores names, not references: a FromTable named EMP and a column named ID give
		// table=EMP and column=ID.
		String eNewClassName = "OrderBy";
		EObject newEObject = ModelFactory.newEObject(rule,eNewClassName);
		String tableName = (String)ModelFactory.getValue(eFromTable,"name");
		String columnName = (String)ModelFactory.getValue(eColumn,"name");
		ModelFactory.setValue(newEObject,rule,"table",tableName);
		ModelFactory.setValue(newEObject,rule,"column",columnName);

		// The filled object is appended to the end of the Wrapper.OrderBys list through
		// ModelFactory, using the same rule config that created it.
		EList<EObject> eObjectList = ModelFactory.getListValue(eQuery,"Wrapper.OrderBys",rule);
		ModelFactory.addToList(eObjectList,newEObject,rule);

		// The refresh lets the viewer create an item for the new entry before it is selected and
		// revealed.
		navigationViewer.refresh();
		navigationViewer.setSelection(new StructuredSelection(newEObject),true);
	}
	public void action_add(String eNewClassName){
		EObject eQuery = (EObject)ICTX.getEObject();
		DoradoRulesConfig rule = ICTX.getRuleConfig();
		// equalsIgnoreCase accepts "OrderBy", "orderby" or "ORDERBY", and any other name is
		// ignored; the Joins tab matches its class name case-sensitively.
		if("OrderBy".equalsIgnoreCase(eNewClassName)){
			EObject newObject = ModelFactory.createEChildObject_inList(eQuery,"Wrapper.OrderBys",eNewClassName,rule);
			StructuredSelection selection = new StructuredSelection(newObject);
			// The refresh comes before setSelection so the new child already has a tree item to
			// select and scroll to.
			navigationViewer.refresh();
			navigationViewer.setSelection(selection,true);
		}
	}
}
