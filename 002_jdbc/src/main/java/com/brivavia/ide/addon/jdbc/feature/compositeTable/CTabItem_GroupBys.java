/*
 * Builds the group-by tab of a query editor: an add/delete toolbar above a flat tree of the
 * query's GroupBy objects, with drag and drop through the editing domain and a property provider
 * bound to the group-by selection key. New entries come from a dropped column, which fills in
 * table and column, or from action_add, which creates a GroupBy by class name. Both add the new
 * entry to the query's top-level group-by list, then refresh the tree and select it.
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

public class CTabItem_GroupBys extends CTabItem_Abstract {
	/**
	 * Toolbar buttons, assigned in constructToolBar; they are null before it runs.
	 */
	ToolbarItem item_add, item_delete;

	public CTabItem_GroupBys(CTabFolder parent, int style, InternalContext ICTX) {
		super(parent, style, ICTX);
	}

	protected void init() {
		this.setText("GroupBys");
		this.setImage(ImageFactory.getImage("Model_CompositeTable_GroupBys"));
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
			item_add = new ToolbarItem(toolBar, SWT.NONE);
			item_add.setText("添加GroupBy");
			item_add.setImage(ImageFactory.getImage("Action_Add"));
		}
		{
			item_delete = new ToolbarItem(toolBar, SWT.NONE);
			item_delete.setText("删除GroupBy");
			item_delete.setImage(ImageFactory.getImage("Action_Delete"));
		}
	}

	/**
	 * The input is the object the query holds under the group-by wrapper key. Its content provider
	 * reports no children, so each GroupBy shows as one leaf row.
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
		IContentProvider contentProvider = new CTabItem_GroupBys_ContentProvider(ICTX);
		navigationViewer.setContentProvider(contentProvider);
		CellLabelProvider labelProvider = new DBModelPropertiesEditor_LabelProvider();
		navigationViewer.setLabelProvider(labelProvider);
		
		EObject eQuery = ICTX.getEObject();
		Object eGroupBys = ModelFactory.getAttributeValue(eQuery, "Wrapper.GroupBys");
		navigationViewer.setInput(eGroupBys);
		// LocalTransfer keeps drags within the same process; drops are applied through the
		// editing-domain drop adapter.
		int dndOperations = DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK;
		Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance() };
		navigationViewer.addDragSupport(dndOperations, transfers,
				new ViewerDragAdapter(navigationViewer));
		navigationViewer.addDropSupport(dndOperations,transfers,new DoradoDomainViewerDropAdapter(ICTX.getAdapter(), editingDomain, navigationViewer) );
	}

	protected void constructPropertyProvider() {
		propertyProvider = new CTabItem_GroupBys_PropertyProvider(ICTX);
	}

	/**
	 * Unlike the conditions tab, this ignores the current selection: a dropped column becomes a
	 * new GroupBy in the top-level list. For example, column name of table users gives
	 * table=users, column=name; no jdbcType is copied.
	 */
	public void action_eColumn(EObject eFromTable, EObject eColumn) {
		EObject eQuery = ICTX.getEObject();
		DoradoRulesConfig rule = ICTX.getRuleConfig();

		String eNewClassName = "GroupBy";
		EObject newEObject = ModelFactory.newEObject(rule, eNewClassName);
		String tableName = ModelFactory.getValue(eFromTable, "name");
		String columnName = ModelFactory.getValue(eColumn, "name");
		ModelFactory.setValue(newEObject, rule, "table", tableName);
		ModelFactory.setValue(newEObject, rule, "column", columnName);
		EList<EObject> eObjectList = ModelFactory.getListValue(eQuery,"Wrapper.GroupBys", rule);
		ModelFactory.addToList(eObjectList, newEObject, rule);
		
		// Refresh first so the new entry is in the tree before it is selected and revealed.
		navigationViewer.refresh();
		navigationViewer.setSelection(new StructuredSelection(newEObject), true);
	}

	/**
	 * Accepts only the GroupBy class name; any other name, including null, returns without
	 * creating anything or touching the tree.
	 */
	public void action_add(String eNewClassName) {
		EObject eQuery = ICTX.getEObject();
		DoradoRulesConfig rule = ICTX.getRuleConfig();

		if("GroupBy".equals(eNewClassName)){
			EObject newEObject = ModelFactory.createEChildObject_inList(eQuery, "Wrapper.GroupBys", eNewClassName, rule);
			navigationViewer.refresh();
			navigationViewer.setSelection(new StructuredSelection(newEObject),true);
		}
	}
}
